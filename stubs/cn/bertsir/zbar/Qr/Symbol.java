/* Stand-in for the ZBar scanner library (camera and decoder, not served): its decoder settings. */
package cn.bertsir.zbar.Qr;

public class Symbol {
    public static int scanType;
    public static int scanFormat;
    public static boolean is_only_scan_center;
}
