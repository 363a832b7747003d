/*
 * Subclasses androidx FileProvider unchanged and inherits its content URI file sharing.
 */
package com.qf.mika_kungfu.util;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
