/*
 * Constant string identifiers. The XS_ ones are long digit strings, and the CNYS_ ones share the
 * jzj prefix, numbered from 1 to 6.
 */
package com.example.ylInside.bean;

public class XSCode {
	public static final String XS_KS = "16328004677810000990";
	/**
	 * XS_PHSH equals XS_KS with one extra digit appended, so a prefix test against XS_KS would
	 * also accept XS_PHSH.
	 */
	public static final String XS_PHSH = "163280046778100009901";
	public static final String XS_TZJC = "16328004677820000991";
	public static final String XS_SMJC = "16328004677820000992";
    public static final String XS_ECJL = "16328004677830000995";
    public static final String XS_ECFB = "16328004677830000996";
    public static final String XS_SMCC = "16328004677830000997";
    public static final String XS_JS = "16328004677830000998";

    public static final String XS_YCJL = "16328004677830000993";
    public static final String XS_ZCQR = "16328004677830000994";
    
    public static final String CNYS_KS = "jzj00000001";
    public static final String CNYS_ZC = "jzj00000002";
    public static final String CNYS_YCJL = "jzj00000003";
    public static final String CNYS_XC = "jzj00000004";
    public static final String CNYS_ECJL = "jzj00000005";
    public static final String CNYS_JS = "jzj00000006";
}
