/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package com.qf.mika_kungfu.push;

public class UserService{
}
