// Stand-in for Play services' internal class at, which CallbackStub uses only as a parameter type.
package com.google.android.gms.internal;

public class at {
}
