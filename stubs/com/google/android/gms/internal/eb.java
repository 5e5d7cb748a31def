// Stand-in for Play services' internal class eb, which CallbackStub uses only as a parameter type.
package com.google.android.gms.internal;

public class eb {
}
