// Stand-in for Play services' internal class ag, with only the members app.common's ApnCreator
// uses.
package com.google.android.gms.internal;

public class ag {
    public final int 櫯;
    public final int ˮ͈;
    public final int ȃ;
    public final String Ą;
    public final String ą;
    public final String Ć;
    public final String ć;

    public ag(int 櫯, int ˮ͈, int ȃ, String Ą, String ą, String Ć, String ć) {
        this.櫯 = 櫯;
        this.ˮ͈ = ˮ͈;
        this.ȃ = ȃ;
        this.Ą = Ą;
        this.ą = ą;
        this.Ć = Ć;
        this.ć = ć;
    }
}
