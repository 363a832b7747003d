/*
 * Declares an empty class with no members, state or behavior.
 */
package com.qf.mika_kungfu.util

class KotlinUtil
