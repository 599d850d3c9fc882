/*
 * Stand-in for Google Play services' connection result under its shrunk name: the argument of a
 * failed connection. The stand-in client never fails, so it carries nothing.
 */
package com.google.android.gms.common;

public class a {
}
