/*
 * Holds one record of the task list as plain public String fields, each null until it is filled.
 * The list screen shows these records and hands a chosen one by intent extra to the treatment
 * screen, which reads id, yhmc, yhms, gklbm1 and gklbm2.
 */
package com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean;

import com.dorverix.lyklibrary.bean.HttpResult;

/**
 * The object is passed through Intent.putExtra and read back with getSerializableExtra, so the
 * class must be Serializable, which it gets through HttpResult.
 */
public class PaiChaRenWuBean extends HttpResult {

  public String rwId;
  public String id;
  public String pcjhId;
  public String yhlym;
  public String yhmc;
  public String yhms;
  public String yyfx;
  public String isbbzr;
  public String gkcsId;
  public String gkcs;
  public String kzcs;
  public String fxfxId;
  public String fxbm;
  public String djsj;
  public String cjsj;
  public String result;
  public String zyhd;
  public String pclxm;
  public String rwlx;
  public String zlms;
  public String wxbh;
  public String wxmc;
  public String pic;
  public String bzxx;
  public String yhdjm;
  public String gklbm1;
  public String gklbm2;
  public String zllxm;
  public String stime;
  public String etime;

  public String deptId;
  public String deptName;
  public String phone;
  public String userName;
  public String yhclzt;
  public String gkfsm;
  public String fhpcnr;
  public String fhzq;
  public String pcjhName;
  public String pcrName;
  public String pcsj;
  public String yhlxm;
  public String pczq;
  public String sglxm;
  public String fxdj;
  public String fxdId;
  public String yhPic;
  public String zlPic;
}
