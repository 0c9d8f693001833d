/*
 * Keeps the relative request paths the app uses as public static String fields on one class, so
 * callers read a path by field name instead of writing the literal. Each value is group/action
 * text, two segments long except those under hr/, which carry three, and none starts or ends with
 * a slash. The class has no methods and no other state, so nothing has to be called or set up
 * before a field is read. No field is final, so every read sees the value last assigned, and an
 * assignment from any class is seen by every later reader.
 */
package com.dorverix.lyklibrary.base;

/**
 * Every member is static, so an instance, which the implicit public no-argument constructor still
 * allows, carries no data of its own; read the fields through the class name. Because no field is
 * final, none is a compile-time constant. Code in other classes reads the field at run time, and
 * these fields cannot serve as switch case labels or annotation values.
 */
public class AppConst {
    /**
     * The group is the text before the first slash, and the same action text can appear under
     * different groups. For example, getAppYsglHbfx exists under both xsFhd and shtzd further
     * down. Two such values are separate paths, so a change to one never reaches the other.
     */
    public static String LOGIN = "login/loginForCnApp";
    public static String LOGINSAVECID = "login/saveCid";
    /**
     * Paths under hr/ have three segments: hr, a sub-group such as staffPhone, and the action. A
     * split at the slash that expects exactly two parts would not fit these.
     */
    public static String GETSTAFFINFO = "hr/staffPhone/getStaffInfo";
    public static String GETBDAYWELFARE = "hr/staffPhone/getBdayWelfare";
    public static String SENDBDAYWELFARE = "hr/staffPhone/sendBdayWelfare";
    public static String UPDATEBIRTHDAY = "hr/staffPhone/updateBirthday";
    /**
     * SENDCODE sits in the login group like LOGIN and LOGINOUT, although its name does not say so.
     * Look up group membership by the value rather than by the name prefix.
     */
    public static String SENDCODE = "login/sendPhoneCode";
    public static String UPDATEREPLACEACC = "user/updateReplaceAcc";
    public static String UPDATEFORGOTPASSWORD = "user/updateForgotPassword";
    public static String GETSTAFFINFOQRCODE = "hr/staffPhone/getStaffInfoQrCode";
    /**
     * ISYES holds the dictionary lookup path 'dictionary/getDicsByCode', which its name does not
     * echo, so trace it by value. Other dictionary reads are separate actions: DICTIONARYGETDIC,
     * XSDYCHMCSECDIC and GETSCJHSECDIC. GETDICITEMBYDICID sits under commonApis instead.
     */
    public static String ISYES = "dictionary/getDicsByCode";
    public static String TOPLISTFORINFORM = "xsThtzd/listXsThtzdsForXsqd";
    public static String INFORMLIST = "xsXsqd/listXsqdXq";
    /**
     * LOGINOUT and LOGINOUTFORGB differ only by the 'ForGb' ending of the action. They are two
     * distinct paths, and neither is derived from the other at run time.
     */
    public static String LOGINOUT = "login/loginOut";
    public static String LOGINOUTFORGB = "login/loginOutForGb";
    public static String QUERYLAOBAOBYSTAFFID = "hr/labourPhone/queryLaoBaoByStaffId";
    public static String LABOURPHONESAVESIZE = "hr/labourPhone/saveSize";
    public static String QUERYLAOBAODUIZHAO = "hr/labourPhone/queryLaoBaoDuiZhao";
    public static String QUERYTONGJIBYLLCODE = "hr/labourPhone/queryTongJiByLlCode";
    public static String LABOURPHONEQUERYDETAILLIST = "hr/labourPhone/queryDetailList";
    /**
     * LOADYSDW holds exactly the same string as XSXSHTYSDWLISTXSXSHTYSDWS near the end. The two
     * fields are independent, so assigning or editing one leaves the other on the old text.
     */
    public static String LOADYSDW = "xsXshtYsdw/listXsXshtYsdws";
    public static String LOGINHOME = "login/home";
    public static String NOTICEJC = "xsThtzd/noticeJc";
    public static String SAVEFHDFORHYZCD = "xsHyZcd/saveFhdForHyZcd";
    public static String DELFHDFORHYZCD = "xsHyZcd/delFhdForHyZcd";
    public static String LISTALLXSHYZCDS = "xsHyZcd/listAllXsHyZcds";
    /**
     * FHDCOUNTBYHYZCD uses 'fhdCountByHyZcd' with a capital C. FHDLISTBYHYZCD near the end uses
     * 'fhdlistByHyZcd' with a lowercase l. Case is part of each literal, so the two do not follow
     * one pattern.
     */
    public static String FHDCOUNTBYHYZCD = "xsFhd/fhdCountByHyZcd";
    public static String NOTICEFOROTHER = "xsThtzd/noticeJcForOther";
    /**
     * THD resolves to 'xsXsht/getXshtPath'. The short name gives no hint of the action, so search
     * by the value when tracing its use.
     */
    public static String THD = "xsXsht/getXshtPath";
    public static String USERLISTUSERS = "user/listUsers";
    public static String USERGETCOPYUSERS = "user/getCopyUsers";
    /**
     * The action text 'listCurrentAccoount' is kept letter for letter, and SKCURRENTACCOOUNT
     * repeats that spelling in the same xsSktzd group. FKCURRENTACCOUNT under cgFksqd spells
     * 'fkCurrentAccount'. A change of spelling in one value does not carry to the others.
     */
    public static String LISTCURRENTACCOOUNT = "xsSktzd/listCurrentAccoount";
    public static String INITHYZCD = "xsHyZcd/initHyZcd";
    public static String LISTXSFHDSFORHYSH = "xsFhd/listXsFhdsForHysh";
    public static String UPDATEFHDHYSH = "xsFhd/updateFhdHysh";
    public static String UPDATEFHDHYRK = "xsFhd/updateFhdHyrk";
    public static String UPDATEHYZCDFLAG = "xsHyZcd/updateHyZcdFlag";
    public static String RESETDATAS = "xsXsqdXsjhHw/resetDatas";
    public static String LISTALLFHDS = "xsFhd/listAllFhds";
    public static String RESETHYZCD = "xsHyZcd/resetHyZcd";
    /**
     * Same value as XSLISTXSYFBJDDETAILS further down. The fields do not track each other, and
     * LISTCGYFBJDDETAILS is a different path under cgYfbjdDetail.
     */
    public static String LISTXSYFBJDDETAILS = "xsYfbjdDetail/listXsYfbjdDetails";
    /**
     * CHECKNOTIFIED maps to 'xsXsqd/beforeNoticeJc' in the xsXsqd group. NOTICEJC and
     * NOTICEFOROTHER, by contrast, sit under xsThtzd, so these names suggest one family while the
     * paths span two groups.
     */
    public static String CHECKNOTIFIED = "xsXsqd/beforeNoticeJc";
    public static String XSJSDLISTXSJSDSFORBJD = "xsJsd/listXsJsdsForBjd";
    public static String LISTXSFHDSFORQYSH = "xsFhd/listXsFhdsForQysh";
    public static String UPDATEFHDQYSH = "xsFhd/updateFhdQysh";
    /**
     * The XSDY prefix on field names does not map to one path group. Values here and further down
     * go to xsJzj, sysFactoryCar, rkdGpHw, process, xsCkHw, xsCkUser and dictionary. A name prefix
     * therefore cannot be used to find or replace a group's paths.
     */
    public static String XSDYSAVEXSZCD = "xsJzj/saveDataForXsgb";
    public static String XSDYJZJCL = "sysFactoryCar/getFactoryCarsForCnys";
    /**
     * XSDYGETKC and GETRKHWKCFORAPPPCD end in the same action 'getRkhwKcForAppPcd', but the groups
     * differ: rkdGpHw here and xsRkdHw near the end. They are two different paths.
     */
    public static String XSDYGETKC = "rkdGpHw/getRkhwKcForAppPcd";
    public static String XSDYFBZCD = "process/getProcessByFormType";
    public static String XSDYXSZCDLIST = "xsJzj/listDatasForAppXc";
    public static String XSDYXSZCDSAVE = "xsJzj/saveJzjXc";
    public static String XSDYGETLASTJZJ = "xsJzj/getLastJzj";
    /**
     * LISTDATASFORAPPLZDYXC and RECALLCONFIRMLCDYXC join the xsJzj actions above.
     * XSJZJRECALLCONFIRMXC near the end is a separate path, 'recallConfirmXc'.
     */
    public static String LISTDATASFORAPPLZDYXC = "xsJzj/listDatasForAppLzdyXc";
    public static String RECALLCONFIRMLCDYXC = "xsJzj/recallConfirmLcdyXc";
    public static String EDITYJCTHTZD = "xsThtzd/editYjcThtzd";
    public static String SAFECHECKTASKLISTDATAS = "safeCheckTask/listDatas";
    public static String SETRESULTBYIDFORAPP = "safeCheckTask/setResultByIdForApp";
    public static String SAFEPCJHGKCSGETGKCSSBYPCJHID = "safePcjhGkcs/getGkcssByPcjhId";
    public static String SAFEPEOPLEUPLOADFILE = "safePeople/uploadFile";
    public static String GETCAMERASBYUSERID = "sysCamera/getCamerasByUserId";
    /**
     * GETSECRETKEY stores only the request path text. The field holds no key value itself.
     */
    public static String GETSECRETKEY = "login/getSecretKey";
    public static String DICTIONARYGETDIC = "dictionary/getDic";
    /**
     * aqYhpcjl and aqYhqd both offer saveData, delData and updateDataById, and only the group part
     * tells them apart. A line copied from one block with the group left unchanged gives the other
     * group's path.
     */
    public static String AQYHPCJLLISTALLDATASFORPCRW = "aqYhpcjl/listAllDatasForPcrw";
    public static String AQYHPCJLLISTDATAS = "aqYhpcjl/listDatas";
    public static String AQYHPCRWLISTMYDATAS = "aqYhpcrw/listMyDatas";
    public static String AQYHPCJLSAVEDATA = "aqYhpcjl/saveData";
    public static String AQYHPCJLUPLOADYHPCJLPIC = "aqYhpcjl/uploadYhpcjlPic";
    public static String AQYHPCJLDELDATA = "aqYhpcjl/delData";
    public static String AQYHPCJLUPDATEDATABYID = "aqYhpcjl/updateDataById";
    public static String AQYHQDSAVEDATA = "aqYhqd/saveData";
    public static String AQYHQDLISTDATAS = "aqYhqd/listDatas";
    public static String AQYHQDDELDATA = "aqYhqd/delData";
    public static String AQYHQDUPDATEDATABYID = "aqYhqd/updateDataById";
    public static String ACTCOPYUSERLISTDATAS = "actCopyUser/listDatas";
    public static String SHTZDLISTSHTZDSH = "shtzd/listShtzdSh";
    public static String SHTZDGETAPPYSGLYFQD = "shtzd/getAppYsglYfqd";
    public static String SHTZDCHECKSHTZD = "shtzd/checkShtzd";
    public static String SHTZDLISTSHTZDANDBD = "shtzd/listShtzdAndBd";
    public static String SHTZDGETFGTSHFORAPP = "shtzd/getFgtShForApp";
    public static String SHTZDSAVESHTZD = "shtzd/saveShtzd";
    /**
     * The sysLogFlowYj group appears in pieces across the class: updateDataById here, getDatasSize
     * and getFlowYjDetail shortly below, and listDatas near the end. Collect all of them when that
     * group text changes.
     */
    public static String SYSLOGFLOWYJUPDATEDATABYID = "sysLogFlowYj/updateDataById";
    /**
     * The actFormFlow paths getAppDb, getMineApply, getYbPage and getMyCc are scattered rather
     * than adjacent. Searching for 'actFormFlow/' finds all four.
     */
    public static String ACTFORMFLOWGETAPPDB = "actFormFlow/getAppDb";
    public static String SHTZDDELSHTZD = "shtzd/delShtzd";
    public static String ACTFORMFLOWGETMINEAPPLY = "actFormFlow/getMineApply";
    public static String ACTFORMFLOWGETYBPAGE = "actFormFlow/getYbPage";
    public static String SHTZDUPDATESHTZDBYID = "shtzd/updateShtzdById";
    public static String SHTZDCANCELSHTZDFORDCXC = "shtzd/cancelShtzdForDcxc";
    public static String SYSLOGFLOWYJGETDATASSIZE = "sysLogFlowYj/getDatasSize";
    public static String SHTZDUPDATESHTZD = "shtzd/updateShtzd";
    public static String SYSLOGFLOWYJGETFLOWYJDETAIL = "sysLogFlowYj/getFlowYjDetail";
    public static String SAVEXSJLBDDIRECTZC = "xsJlbd/saveXsJlbdDirectZc";
    public static String SAVEXSJLBDSCANZC = "xsJlbd/saveXsJlbdScanZc";
    public static String DOSCANFORRKDHWSCANZC = "xsJlbd/doScanForRkdHwScanZc";
    public static String EDITXSJLBDSCANZC = "xsJlbd/editXsJlbdScanZc";

    /**
     * These twlab paths have the same three-segment hr/ form as the staffPhone and labourPhone
     * entries.
     */
    public static String TWLABQUERYTWLABBYLLCODE = "hr/twlab/queryTwlabByLlCode";
    public static String TWLABQUERYSTAFFTWLAB = "hr/twlab/queryStaffTwlab";
    public static String TWLABSETTWLABOUT = "hr/twlab/setTwlabOut";

    public static String ACTFORMFLOWGETMYCC = "actFormFlow/getMyCc";
    /**
     * The name ends in DCZCSACN while the value reads 'getDataForDcxcSacn'. In this family, names
     * and values do not line up letter for letter, so match on the value.
     */
    public static String SHTZDGETDATAFORDCZCSACN = "shtzd/getDataForDcxcSacn";
    public static String SHTZDSAVESHTZDFORDCXC = "shtzd/saveShtzdForDcxc";
    public static String LISTDATASFORALLZCD = "xsJzj/listDatasForAllZcd";

    /**
     * GETZCQRXX maps to 'xsJlbd/getInventory', and INITEDITZCQR maps to 'initZcqrForEdit' beside
     * INITZCQR's 'initZcqr'. In this xsJlbd run the value, not the name, is the dependable key.
     */
    public static String GETZCQRXX = "xsJlbd/getInventory";
    public static String INITZCQR = "xsJlbd/initZcqr";
    public static String INITEDITZCQR="xsJlbd/initZcqrForEdit";
    public static String LISTTZZC = "xsJlbd/listZcqr";
    public static String LISTXSHWFORTHTZDSMZC = "xsJlbd/listXsHwForThtzdSmzc";
    /**
     * The ZNZC fields all use the xsJlbd group. ZNZCEDIT and ZNZCSAVE reach the 'SmartZc' actions,
     * while ZNZCGETZLPH and ZNZCCHECKZLPH reach 'searchZjdByZlph' and 'clickZlphCheckWlj'.
     */
    public static String ZNZCEDIT = "xsJlbd/editXsJlbdSmartZc";
    public static String ZNZCGETZLPH = "xsJlbd/searchZjdByZlph";
    public static String ZNZCCHECKZLPH = "xsJlbd/clickZlphCheckWlj";
    public static String ZNZCSAVE = "xsJlbd/saveXsJlbdSmartZc";
    public static String ADDORDELRKDHW = "xsJlbd/addOrDelRkdHw";
    /**
     * Each of these three xsFhd cancel paths sits beside an update path above. UPDATEFHDQYSH
     * 'updateFhdQysh' pairs with 'cancelFhdQysh', but UPDATEFHDHYRK 'updateFhdHyrk' pairs with
     * 'cancelHyrk' without 'Fhd'. A cancel path cannot be built by swapping one word of the update
     * path.
     */
    public static String CANCELHYRK = "xsFhd/cancelHyrk";
    public static String CANCELFHDQYSH = "xsFhd/cancelFhdQysh";
    public static String CANCELFHDHYSH = "xsFhd/cancelFhdHysh";
    public static String AREAGETAREASBYPARAMS = "area/getAreasByParams";
    public static String FORMRULE = "formrule/getFormRuleByRuleName";
    public static String LISTINFORMFOROTHER = "xsThtzd/listOtherXsThtzdsForXsqd";
    public static String DEPTGETDEPTBYDEPTID = "dept/getDeptByDeptId";
    public static String DELXSXSQDXSJHHW = "xsXsqdXsjhHw/delXsXsqdXsjhHw";
    public static String UPDATEXSHYZCDBYID = "xsHyZcd/updateXsHyZcdById";
    public static String UPDATEXSXSQDXSJHHWBYID = "xsXsqdXsjhHw/updateXsXsqdXsjhHwById";
    public static String USERUPDATEPASSWORD = "user/updatePassWord";
    /**
     * Name and value suffixes cross here. SHTZDLISTCGSHTZDSFORDCZCLS holds 'ForDcxcls', while
     * XSTHTZDLISTXSTHTZDSFORDCXCLS on the next line holds 'ForDczcls'.
     */
    public static String SHTZDLISTCGSHTZDSFORDCZCLS = "shtzd/listCgShtzdsForDcxcls";
    public static String XSTHTZDLISTXSTHTZDSFORDCXCLS = "xsThtzd/listXsThtzdsForDczcls";
    public static String XSTHTZDLISTALLTHTZD = "xsThtzd/listAllThtzd";
    public static String XSTHTZDCANCELXSTHTZDDCZC = "xsThtzd/cancelXsThtzdDczc";
    /**
     * XSTHTZDLISTXSTHTZDSFORDCXC holds 'listXsThtzdsForDczc', not the Dcxc ending its name shows.
     * The matching shtzd action 'listCgShtzdsForDcxc' is held by SHTZDLISTCGSHTZDSFORDCZC further
     * down.
     */
    public static String XSTHTZDLISTXSTHTZDSFORDCXC = "xsThtzd/listXsThtzdsForDczc";
    public static String XSTHTZDSAVEXSTHTZDDCZC = "xsThtzd/saveXsThtzdDczc";
    public static String XSTHTZDGETCARUSERS = "xsThtzd/getCarUsers";
    public static String SHTZDFHPZFORUPLOADFILES = "shtzd/fhpzForUploadFiles";
    public static String XSJZJGETJZJBYHYZCDID = "xsJzj/getJzjByHyZcdId";
    public static String XSJZJSAVEDATAFORCGGB = "xsJzj/saveDataForCggb";
    public static String XSXSHTGETDATABYID = "xsXsht/getDataById";
    /**
     * XSXSHTHWDELXSXSHTHW is the only xsXshtHw delete. The other xsXshtHw paths, getHtAndHw,
     * listXsXshtHws, saveXsXshtHw and updateXsXshtHwById, appear near the end.
     */
    public static String XSXSHTHWDELXSXSHTHW = "xsXshtHw/delXsXshtHw";
    public static String SKCURRENTACCOOUNT = "xsSktzd/skCurrentAccoount";
    public static String FKCURRENTACCOUNT = "cgFksqd/fkCurrentAccount";
    public static String CGJSDGETCGYFBJS = "cgJsd/getCgYfbjs";
    public static String XSSKTZDGETSKDH = "xsSktzd/getSkdh";
    /**
     * The xsKhXy group is split: listDatas, delData and updateStatus here, and checkData, saveData
     * and updateDataById near the end. xsKhXyBak is a separate group.
     */
    public static String XSKHXYLISTDATAS = "xsKhXy/listDatas";
    public static String XSKHXYDELDATA = "xsKhXy/delData";
    public static String XSKHXYUPDATESTATUS = "xsKhXy/updateStatus";
    public static String CGFKTZDSAVETKTZD = "cgFktzd/saveTktzd";
    public static String XSXSQDGETINGXSQD = "xsXsqd/getIngXsqd";
    public static String XSXSQDSTATISTICSXSQD = "xsXsqd/statisticsXsqd";
    /**
     * WORKFOLWGETCURRNODEUSERS, WORKFOLWGETYWSQ and WORKFOLWLISTUSEMODELS all spell the group as
     * 'workFolw'. Each is a full literal, so any change to that group text must be made in all
     * three.
     */
    public static String WORKFOLWGETCURRNODEUSERS = "workFolw/getCurrNodeUsers";
    public static String DEPTGETDEPTSBYFLAG = "dept/getDeptsByFlag";
    public static String XSSKTZDCHECKDATA = "xsSktzd/checkData";
    public static String XSSKTZDLISTDATAS = "xsSktzd/listDatas";
    public static String SYSXXZXTZGGLISTDATAS = "sysXxzxTzgg/listDatas";
    public static String SYSXXZXTZGGCHECKDATA = "sysXxzxTzgg/checkData";

    /**
     * GETBIRTHDAYINFO and STAFFPHONEIMPSTAFFPHOTO stay under hr/staffPhone.
     * COMMONAPISSHOWSTAFFPHOTO points to hr/staffArchives despite its prefix, and
     * GETDICITEMBYDICID is the field that uses the commonApis group.
     */
    public static String GETBIRTHDAYINFO = "hr/staffPhone/getBirthdayInfo";
    public static String STAFFPHONEIMPSTAFFPHOTO = "hr/staffPhone/impStaffPhoto";
    public static String COMMONAPISSHOWSTAFFPHOTO = "hr/staffArchives/showStaffPhoto";


    /**
     * The group 'bankXY' ends in two capitals, unlike 'xsKhXy'. Case is part of the literal.
     */
    public static String BANKXYLISTDATAS = "bankXY/listDatas";

    public static String GETXSQDXQ = "xsXsqd/getXsqdXq";
    public static String XSTHTZDDETAILSAVEDATA = "xsThtzdDetail/saveData";
    public static String CGFKTZDLISTDATAS = "cgFktzd/listDatas";
    public static String XSXSQDGETPHCLFORXSQD = "xsXsqd/getPhclForXsqd";
    public static String CGFKTZDCHECKDATA = "cgFktzd/checkData";
    public static String CGFKTZDGETSKTZDPAGE = "cgFktzd/getSktzdPage";
    public static String USERGETSJTJ = "user/getSjTj";
    public static String XSTHTZDDETAILLISTDATAS="xsThtzdDetail/listDatas";
    public static String CGCGHTBJDCHECKDATA="cgCghtBjd/checkData";
    public static String CGCGHTBJDLISTHWBJDATAS="cgCghtBjd/listHwBjDatas";
    public static String XSSKTZDGETSKTZDPAGE = "xsSktzd/getSktzdPage";

    /**
     * These three xsFhd actions share their action text with GETAPPYSGLHBFX, GETAPPYSGLYLTB and
     * GETAPPYSGLYFTB under shtzd further down. Since the group differs, each pair names two
     * separate paths. XSFHDGETAPPYSQYPM 'getAppYsqypm' does not match shtzd's 'getAppYsglYsqypm'.
     */
    public static String XSFHDGETAPPYSGLHBFX = "xsFhd/getAppYsglHbfx";
    public static String XSFHDGETAPPYSGLYFTB = "xsFhd/getAppYsglYftb";
    public static String XSFHDGETAPPYSGLYLTB = "xsFhd/getAppYsglYltb";
    public static String XSFHDGETAPPYSQYPM = "xsFhd/getAppYsqypm";
    public static String XSFHDGETAPPYLFX = "xsFhd/getAppYlfx";
    public static String XSFHDGETAPPYLFXDETAIL = "xsFhd/getAppYlfxDetail";
    public static String XSFHDGETAPPYFQD = "xsFhd/getAppYfqd";
    public static String XSFHDGETAPPYFQDDETAIL = "xsFhd/getAppYfqdDetail";
    public static String XSFHDGETAPPYFQDDATAS = "xsFhd/getAppYfqdDatas";
    public static String XSFHDLISTXSFHDS = "xsFhd/listXsFhds";
    public static String XSFHDSEARCHFHD = "xsFhd/searchFhd";
    public static String XSFHDGETFHDSANDBDS = "xsFhd/getFhdsAndBds";
    public static String XSRKDHWGETDATAS = "xsRkdHw/getDatas";
    public static String XSRKDYLTRENDGETDATAS = "xsRkdYlTrend/getDatas";
    /**
     * Same value as XSDYZCCKDIC further down. The two fields are not linked.
     */
    public static String GETFHDRKXSCKUSERS = "xsCkUser/getFhdRkXsCkUsers";
    public static String SYSKJTDSAVEDATA = "sysKjtd/saveData";

    public static String ZHGLFKGLFKSQLISTDATAS = "zhglFkglFksq/listDatas";
    public static String ZHGLFKGLFKSQCHECKFKDATA = "zhglFkglFksq/checkFkData";
    public static String ZHGLFKGLFKSQCHECKWDDATA = "zhglFkglFksq/checkWdData";

    /**
     * The wlhyCar group continues further down with WLHYCARGETTRANSPORTTJ and GETEVERYYSDWTJ. The
     * last of these carries no group hint in its name.
     */
    public static String WLHYCARGETQBWLHYCARS = "wlhyCar/getQbWlhyCars";
    public static String WLHYCARGETCARFORSHTZD = "wlhyCar/getCarForShtzd";

    /**
     * cwFpglKpgl and cwFpglSpgl share delData, updateDataById, listDatas, saveData, recallData and
     * auditData. Only Kpgl has receivedData, cancelData, cancelReceived, mailData and cancelMail.
     * Only Spgl has authenticationData and cancelAuthData.
     */
    public static String CWFPGLKPGLDELDATA = "cwFpglKpgl/delData";
    public static String CWFPGLKPGLUPDATEDATABYID = "cwFpglKpgl/updateDataById";
    public static String CWFPGLSPGLDELDATA = "cwFpglSpgl/delData";
    public static String CWFPGLSPGLUPDATEDATABYID = "cwFpglSpgl/updateDataById";
    public static String CWFPGLSPGLLISTDATAS = "cwFpglSpgl/listDatas";
    public static String CWFPGLKPGLLISTDATAS = "cwFpglKpgl/listDatas";
    public static String CWFPGLSPGLAUTHENTICATIONDATA = "cwFpglSpgl/authenticationData";
    public static String CWFPGLSPGLCANCELAUTHDATA = "cwFpglSpgl/cancelAuthData";
    public static String CWFPGLSPGLSAVEDATA = "cwFpglSpgl/saveData";
    public static String CWFPGLKPGLRECEIVEDDATA = "cwFpglKpgl/receivedData";
    public static String CWFPGLKPGLSAVEDATA = "cwFpglKpgl/saveData";
    public static String CWFPGLKPGLRECALLDATA = "cwFpglKpgl/recallData";
    public static String CWFPGLKPGLCANCELDATA = "cwFpglKpgl/cancelData";
    public static String CWFPGLSPGLRECALLDATA = "cwFpglSpgl/recallData";
    public static String CWFPGLKPGLAUDITDATA = "cwFpglKpgl/auditData";
    public static String CWFPGLKPGLCANCELRECEIVED = "cwFpglKpgl/cancelReceived";
    public static String CWFPGLKPGLCANCELMAIL = "cwFpglKpgl/cancelMail";
    public static String CWFPGLKPGLMAILDATA = "cwFpglKpgl/mailData";
    public static String CWFPGLSPGLAUDITDATA = "cwFpglSpgl/auditData";
    /**
     * The name ends in DCZC while the value is 'shtzd/listCgShtzdsForDcxc'.
     * SHTZDLISTCGSHTZDSFORDCZCLS above holds the same action text with an extra 'ls'.
     */
    public static String SHTZDLISTCGSHTZDSFORDCZC = "shtzd/listCgShtzdsForDcxc";
    /**
     * SHTZDCHECKFGT, UPDATEFGTBYID and SHTZDGETFGTSHFORAPP all live under shtzd. Only two of the
     * three names carry the SHTZD prefix.
     */
    public static String SHTZDCHECKFGT = "shtzd/checkFgt";
    public static String SYSUSERSIGNLISTDATAS = "sysUserSign/listDatas";
    public static String SYSUSERSIGNSAVEDATA = "sysUserSign/saveData";
    public static String GETGROUPBYDATA = "sysCompanyAccount/getGroupByData";
    public static String SYSCONFIGGETDZBDBYTYPE = "sysconfig/getDzbdByType";
    public static String UPDATEFGTBYID = "shtzd/updateFgtById";

    public static String UPDATEREMOVECHECK = "shtzd/updateRemoveCheck";
    public static String CAMERAADD = "camera/add";
    public static String SALESCOUNTFORAPP = "xsFhd/salesCountForApp";
    public static String SALESCOUNTYSDWFORAPP = "xsFhd/salesCountYsdwForApp";
    public static String LISTXSFHDSFORHYYRK = "xsFhd/listXsFhdsForHyYrk";
    public static String XSFHDLISTXSFHDSFORBJD = "xsFhd/listXsFhdsForBjd";
    public static String LISTSYSUSERBFIPS = "sysUserBfip/listSysUserBfips";
    public static String UPDATESYSUSERBFIPBYID = "sysUserBfip/updateSysUserBfipById";
    public static String OFFSYSUSERBFIP = "sysUserBfip/offSysUserBfip";
    public static String GETINTERNALSTOREFORAPP = "xsXshwTrend/getInternalStoreForApp";
    public static String GETKCSLFORAPPCP = "xsXshwTrend/getKcslForAppCp";
    public static String GETKCSLFORAPPYL = "xsXshwTrend/getKcslForAppYl";
    public static String GETXSZTJFORAPP = "xsXsqdXsjhHw/getXszTjForApp";
    public static String GETXSTJDETIALFORAPP = "xsXsqdXsjhHw/getXsTjDetialForApp";
    public static String GETQBTJFORAPP = "xsXshwTrend/getQbTjForApp";
    public static String GETSTOREFORAPPTZJC = "xsXshwTrend/getStoreForAppTzjc";
    public static String GETQDTJFORAPP = "xsXsqdXsjhHw/getQdTjForApp";
    /**
     * These three share sysFactoryCar with XSDYJZJCL, LISTSYSFACTORYCARS and SYSFACTORYCARGETCNTJ,
     * and they keep the 'ForApplet' action ending.
     */
    public static String BDFACTORYCARFORAPPLET="sysFactoryCar/bdFactoryCarForApplet";
    public static String CANCELBDFACTORYCARFORAPPLET="sysFactoryCar/cancelBdFactoryCarForApplet";
    public static String INITSJXCFORAPPLET="sysFactoryCar/initSjxcForApplet";
    public static String RECALLTHTZD="xsThtzd/recallThtzd";
    public static String XSTHTZDGETTHTZDFORAPPSCANZC = "xsThtzd/getThtzdForAppScanZc";
    public static String UPDATEJJ = "xsXsqdXsjhHw/updateJj";
    public static String GETINTERNALSTOREFOROTHERS = "xsXshwTrend/getInternalStoreForOthers";
    /**
     * LGZLPHHXJ resolves to 'xsScglZlph/getGpzjById'. The name does not spell the action, so trace
     * it by value.
     */
    public static String LGZLPHHXJ = "xsScglZlph/getGpzjById";
    /**
     * The hr/lingLiao paths use three segments like the other hr/ entries. notSendById and notSend
     * are distinct actions.
     */
    public static String LINGLIAONOTSENDBYID = "hr/lingLiao/notSendById";
    public static String LINGLIAOSETLABOUROUT = "hr/lingLiao/setLabourOut";
    public static String LINGLIAONOTSEND = "hr/lingLiao/notSend";
    public static String LINGLIAOSETLABOURSIZE = "hr/lingLiao/setLabourSize";
    public static String LISTXSHYZCDS="xsHyZcd/listXsHyZcds";
    /**
     * XSDYZCCKDIC holds exactly the same value as GETFHDRKXSCKUSERS above. XSDYCHMCDIC goes to the
     * separate xsCkHw group.
     */
    public static String XSDYCHMCDIC="xsCkHw/getXsCkHwsByCkcm";
    public static String XSDYZCCKDIC="xsCkUser/getFhdRkXsCkUsers";
    public static String XSDYCHMCSECDIC="dictionary/getDicsByCodeAndParentCode";
    public static String GETINTERNALSXSTORE="xsXshwTrend/getInternalSxStore";
    public static String GETCWCKTJ="xsSyZcd/getCwckTj";
    public static String GETXSQDFORWTJ ="xsXsqdXsjhHw/getXsqdForWtj";
    public static String JHDGETHWJS ="xsScglScjh/getScjhHwjs";
    public static String JSRKLIST="xsFhd/jsrkList";
    /**
     * JHGLDATALIST and JHGLPAGEIST both sit under xsScglScjh but reach 'listDatasForManage' and
     * 'listDatas'. JHGLHENDCOUNT reaches 'getDataGroupByMonth'.
     */
    public static String JHGLDATALIST="xsScglScjh/listDatasForManage";
    public static String JHGLPAGEIST="xsScglScjh/listDatas";
    public static String JHGLHENDCOUNT="xsScglScjh/getDataGroupByMonth";
    public static String JHGLUPDATE="xsScglScjh/updateScjhForManage";
    public static String JHGLFINISH="xsScglScjh/finishScjhForManage";
    public static String GETCWCKGROUPTJFORAPP = "xsSyZcd/getCwckGroupTjForApp";
    public static String GETLCCKGROUPTJFORAPP = "xsXshwTrend/getLcckGroupTjForApp";
    public static String GETLCCKTJFORAPP = "xsXshwTrend/getLcckTjForApp";
    public static String XSSYZCDGETCWCKTJDETAILFORAPP = "xsSyZcd/getCwckTjDetailForApp";
    public static String XSXSHWTRENDGETLCCKTJDETAILFORAPP = "xsXshwTrend/getLcckTjDetailForApp";
    public static String CGZJGLCYDLISTCGZJGLCYDS = "cgZjglCyd/listCgZjglCyds";
    public static String CGZJGLCYDLISTZJGLCYD = "cgZjglCyd/listZjglCyd";
    /**
     * Each cgZjglCyd update action, 'updateCydIsqy' and 'updateCydIscy', has a recall counterpart
     * further down. Isqy and Iscy differ by one letter, so a slip yields a different but plausible
     * path.
     */
    public static String CGZJGLCYDUPDATECYDISQY = "cgZjglCyd/updateCydIsqy";
    public static String CGZJGLCYDUPDATECYDISCY = "cgZjglCyd/updateCydIscy";
    public static String CGZJGLCYDRECALLCYDISCY = "cgZjglCyd/recallCydIscy";
    public static String LISTXSHWXCDDS ="xsHwXcdd/listXsHwXcdds";
    public static String GETSCJHSECDIC="dictionary/getDicsMoreLevel";
    public static String CGSYZCDCHECKDATA="cgSyZcd/checkData";
    public static String CGSYZCDSAVEDATA="cgSyZcd/saveData";
    public static String CGSYZCDUPDATEDATABYID="cgSyZcd/updateDataById";
    public static String CGSYZCDDELDATA="cgSyZcd/delData";
    public static String CGSYZCDGETDATAS="cgSyZcd/getDatas";
    public static String CGZJGLCYDGETCYDBYSCAN="cgZjglCyd/getCydByScan";
    /**
     * 'getDqyNum' and 'getDcyNum' differ by a single letter under cgZjglRuleUser.
     */
    public static String CGZJGLRULEUSERGETDQYNUM="cgZjglRuleUser/getDqyNum";
    public static String CGZJGLRULEUSERGETDCYNUM="cgZjglRuleUser/getDcyNum";
    public static String CGZJGLCYDRECALLCYDISQY="cgZjglCyd/recallCydIsqy";
    public static String CGZJGLCYDGETCYDBYSHTZDH="cgZjglCyd/getCydByShtzdh";
    public static String CGPRICEYFCHECKCGTJ="cgPriceYf/checkCgTj";
    public static String CGPRICEYFLISTCGPRICEYFS="cgPriceYf/listCgPriceYfs";
    public static String CGPRICEYFTJLISTDATAS="cgPriceYftj/listDatas";
    public static String CGCGHTGETCGCGHTS="cgCght/getCgCghts";
    public static String CGPRICEHKSHCGPRICEHK="cgPriceHk/shCgPriceHk";
    public static String CGPRICEHKLISTCGPRICEHKS="cgPriceHk/listCgPriceHks";
    public static String CGHYZCDGETHYZCDBYID="cgHyZcd/getHyZcdById";
    public static String CGHYZCDSAVEDATA="cgHyZcd/saveData";
    public static String CGHYZCDUPDATEDATABYID="cgHyZcd/updateDataById";
    public static String CGHYZCDDELDATA="cgHyZcd/delData";
    public static String CGHYZCDCHECKDATA="cgHyZcd/checkData";
    public static String CGHYZCDHWGETDATABYID="cgHyZcdHw/getDataById";
    public static String CGHYZCDHWLISTDATAS="cgHyZcdHw/listDatas";
    public static String CGHYZCDHWSAVEDATA="cgHyZcdHw/saveData";
    public static String CGHYZCDHWDELDATA="cgHyZcdHw/delData";
    public static String CGCGHTLISTCGCGHTS="cgCght/listCgCghts";
    public static String CGYFBJDLISTCGYFBJDS="cgYfbjd/listCgYfbjds";
    public static String CGYFBJDDETAILGETAREADICFORCGHT="cgYfbjdDetail/getAreaDicForCght";
    public static String CGYFBJDCHECKBJD="cgYfbjd/checkBjd";
    public static String CGCGHTHWLISTCGCGHTHWS="cgCghtHw/listCgCghtHws";
    public static String CGCGHTBJDYFCHECKBJD="cgCghtBjdYf/checkBjd";
    public static String CGCGHTBJDYFLISTDATAS="cgCghtBjdYf/listDatas";
    public static String CGCGHTBJDLISTDATAS="cgCghtBjd/listDatas";
    public static String CGBJDXDLISTDATAS="cgBjdXd/listDatas";
    public static String CGBJDLISTDATAS="cgBjd/listDatas";
    public static String CGBJDXDGETHTANDXD="cgBjdXd/getHtAndXd";
    public static String CGBJDDELDATA = "cgBjd/delData";
    public static String CGBJDSAVEDATA = "cgBjd/saveData";
    public static String CGBJDUPDATEDATABYID = "cgBjd/updateDataById";
    public static String CGHYZCDHWDETAILGETDATAFORGDH = "cgHyZcdHwDetail/getDataForGdh";
    public static String CGHYZCDHWDETAILUPDATEDATABYID = "cgHyZcdHwDetail/updateDataById";
    public static String CGHYZCDHWDETAILRECALLJZ = "cgHyZcdHwDetail/recallJz";
    public static String CGHYZCDHWDETAILDELDATA = "cgHyZcdHwDetail/delData";
    public static String CGHYZCDHWDETAILLISTDATAS = "cgHyZcdHwDetail/listDatas";
    public static String CGHYZCDHWDETAILSAVEDATA = "cgHyZcdHwDetail/saveData";
    public static String CGHYZCDHWDETAILUPDATECHSH = "cgHyZcdHwDetail/updateChSh";
    public static String CGHYZCDHWDETAILUPDATECPH = "cgHyZcdHwDetail/updateCph";
    /**
     * cgBjd uses 'updataFlag', while CGBJDXDUPDATEFLAG and XSBJDUPDATEFLAG use 'updateFlag'. Each
     * literal stands as written, so the three do not share one action name.
     */
    public static String CGBJDUPDATAFLAG = "cgBjd/updataFlag";
    public static String XSPRICEHKLISTDATAS="xsPriceHk/listDatas";
    public static String XSPRICEHKSHXSPRICEHK="xsPriceHk/shXsPriceHk";
    public static String XSPRICEYFLISTDATAS="xsPriceYf/listDatas";
    public static String XSPRICEYFCHECKFLAG="xsPriceYf/checkFlag";
    public static String XSPRICEYFTJLISTDATAS="xsPriceYftj/listDatas";
    public static String XSYFBJDLISTXSYFBJDS="xsYfbjd/listXsYfbjds";
    public static String XSYFBJDGETCURRBJD="xsYfbjd/getCurrBjd";
    public static String XSYFBJDCHECKBJD="xsYfbjd/checkBjd";
    public static String XSYFBJDDETAILGETAREADICFORXSHT="xsYfbjdDetail/getAreaDicForXsht";
    /**
     * Same value as LISTXSYFBJDDETAILS near the top.
     */
    public static String XSLISTXSYFBJDDETAILS="xsYfbjdDetail/listXsYfbjdDetails";
    public static String GETAPPCPXSXLHB="xsXsqdXsjhHw/getAppCpxsXlhb";
    public static String GETAPPCPXSSLTB="xsXsqdXsjhHw/getAppCpxsSltb";
    public static String GETAPPCPXSJGTB="xsXsqdXsjhHw/getAppCpxsJgtb";
    public static String GETAPPXSDETAILGROUPHT="xsXsqdXsjhHw/getAppXsDetailGroupHt";
    /**
     * These shtzd getAppYsgl actions mirror several xsFhd ones above under a different group.
     * GETAPPYSGLYLFX near the end completes the shtzd set.
     */
    public static String GETAPPYSGLHBFX="shtzd/getAppYsglHbfx";
    public static String GETAPPYSGLYLTB="shtzd/getAppYsglYltb";
    public static String GETAPPYSGLYFTB="shtzd/getAppYsglYftb";
    public static String GETAPPYSGLYSQYPM="shtzd/getAppYsglYsqypm";
    public static String GETAPPYSGLYFQDDETAILBYYSDW="shtzd/getAppYsglYfqdDetailByYsdw";
    public static String GETAPPYSGLYLFXBYYSDW="shtzd/getAppYsglYlfxByYsdw";
    public static String GETAPPTJCRKDETAIL="xsRkdHw/getAppTjCrkDetail";
    public static String GETAPPYSGLYFQDDETAIL="shtzd/getAppYsglYfqdDetail";
    public static String GETAPPYSGLYLFXDETAIL="shtzd/getAppYsglYlfxDetail";
    public static String SYSFACTORYCARGETCNTJ="sysFactoryCar/getCnTj";
    public static String GETHTZCDGROUP="cgCght/getHtZcdGroup";
    public static String GETKHZBCPHT="xsXsht/getKhzbCpht";
    public static String GETKHZBCPHTHWLX="xsXsht/getKhzbCphtHwlx";
    public static String GETOFFSITESTOREDETAIL="xsXshwTrend/getOffsiteStoreDetail";
    public static String WLHYCARGETTRANSPORTTJ="wlhyCar/getTransportTj";
    public static String GETEVERYYSDWTJ="wlhyCar/getEveryYsdwTj";
    public static String XSJZJJLBDGETAPPCNTBFX="xsJzjJlbd/getAppCnTbfx";
    public static String XSJZJJLBDGETAPPCNHBFX="xsJzjJlbd/getAppCnHbfx";
    public static String GETOFFSITESTOREANALYZE="xsXshwTrend/getOffsiteStoreAnalyze";
    public static String WORKFOLWGETYWSQ="workFolw/getYwsq";
    public static String XSXSHTGETSALEJRHT="xsXsht/getSaleJrht";
    public static String XSXSHTGETSALECPHT="xsXsht/getSaleCpht";
    public static String XSXSHTGETSALEQTHT="xsXsht/getSaleQtht";
    public static String XSXSHTGETSALEJRHTFBR="xsXsht/getSaleJrhtFbr";
    public static String XSXSHTGETSALETJQT="xsXsht/getSaleTjQt";
    public static String XSJSDGETTODAYYFDJBZ="xsJsd/getTodayYfdjBz";
    public static String GETDICITEMBYDICID="commonApis/getDicItemByDicId";

    /**
     * From here to the end the fields are ordered alphabetically by name, as compared character by
     * character. A new entry placed in its sorted position keeps that order intact.
     */
    public static String CGBJDXDUPDATEBLANDBJ = "cgBjdXd/updateBlAndBj";
    public static String CGBJDXDUPDATEFLAG = "cgBjdXd/updateFlag";
    public static String CGCGHTGETCGHTBYBH = "cgCght/getCghtByBh";
    public static String CGCGHTGETDATABYID = "cgCght/getDataById";
    public static String CGCGHTLISTHWFORSYZCD = "cgCght/listHwForSyZcd";
    public static String CGDHDDZFPLISTDHDDZFP = "cgDhdDzFp/listDhdDzFp";
    public static String CGDHDDZHWLISTDATAS = "cgDhdDzHw/listDatas";
    public static String CGDHDDZQTFYLISTDHDDZQTFY = "cgDhdDzQtfy/listDhdDzQtfy";
    public static String CGHYZCDHWDETAILUPDATEJL = "cgHyZcdHwDetail/updateJl";
    public static String CGHYZCDHWDETAILUPDATEJZ = "cgHyZcdHwDetail/updateJz";
    public static String CGHYZCDHWDETAILUPDATESH = "cgHyZcdHwDetail/updateSh";
    /**
     * The CGHYZCDHWDETAIL update actions updateJl, updateJz, updateSh, updateSingJl, updateChSh
     * and updateCph are all distinct paths. The parent cgHyZcd group has its own updateIsjl,
     * updateIsjz and updateIssh.
     */
    public static String CGHYZCDHWDETAILUPDATESINGJL = "cgHyZcdHwDetail/updateSingJl";
    public static String CGHYZCDLISTDATAS = "cgHyZcd/listDatas";
    public static String CGHYZCDUPDATEISJL = "cgHyZcd/updateIsjl";
    public static String CGHYZCDUPDATEISJZ = "cgHyZcd/updateIsjz";
    public static String CGHYZCDUPDATEISSH = "cgHyZcd/updateIssh";
    public static String CGJLBDGETBDBYSHTZD = "cgJlbd/getBdByShtzd";
    /**
     * 'getKslsforApp' has a lowercase f, while 'getKsXcForApp' on the next line uses a capital F.
     * The case in each literal is kept exactly.
     */
    public static String CGJLBDKSGETKSLSFORAPP = "cgJlbdKs/getKslsforApp";
    public static String CGJLBDKSGETKSXCFORAPP = "cgJlbdKs/getKsXcForApp";
    public static String CGJLBDKSLISTCGJLBDKSS = "cgJlbdKs/listCgJlbdKss";
    public static String CGJLBDKSSAVECGJLBDKS = "cgJlbdKs/saveCgJlbdKs";
    public static String CGJLBDKSSAVECGJLBDXC = "cgJlbdKs/saveCgJlbdXc";
    public static String CGJLBDKSUPDATEDJ = "cgJlbdKs/updateDj";
    public static String CGSYZCDLISTDATAS = "cgSyZcd/listDatas";
    public static String CGYFBJDGETCURRBJD = "cgYfbjd/getCurrBjd";
    public static String DEPTGETCOMPANYANDCHLID = "dept/getCompanyAndChlid";
    public static String DEPTGETDEPTSFORDIC = "dept/getDeptsForDic";
    public static String DEPTGETPRODUCTCOMPANY = "dept/getProductCompany";
    /**
     * FHDLISTBYHYZCD holds 'xsFhd/fhdlistByHyZcd' with a lowercase l after 'fhd', unlike
     * 'fhdCountByHyZcd' near the top.
     */
    public static String FHDLISTBYHYZCD = "xsFhd/fhdlistByHyZcd";
    public static String GETAPPYSGLYLFX = "shtzd/getAppYsglYlfx";
    public static String GETINFORMCOUNT = "xsThtzd/getXsqdCount";
    public static String GETRKHWKCFORAPPPCD = "xsRkdHw/getRkhwKcForAppPcd";
    public static String LISTCGYFBJDDETAILS = "cgYfbjdDetail/listCgYfbjdDetails";
    public static String LISTSYSFACTORYCARS = "sysFactoryCar/listSysFactoryCars";
    public static String LISTXSQD = "xsXsqd/listXsXsqds";
    public static String LISTXSQDTHTZD = "xsThtzd/listXsThtzdsForAppXsqdHw";
    public static String LISTXSQDXQFORMOREGGXH = "xsXsqd/listXsqdXqForMoreGgxh";
    /**
     * The sysDictionaryTemp group has five actions: auditData, delData, listDatas, saveData and
     * updateDataById. zhglGateRecord at the end has the same five.
     */
    public static String SYSDICTIONARYTEMPAUDITDATA = "sysDictionaryTemp/auditData";
    public static String SYSDICTIONARYTEMPDELDATA = "sysDictionaryTemp/delData";
    public static String SYSDICTIONARYTEMPLISTDATAS = "sysDictionaryTemp/listDatas";
    public static String SYSDICTIONARYTEMPSAVEDATA = "sysDictionaryTemp/saveData";
    public static String SYSDICTIONARYTEMPUPDATEDATABYID = "sysDictionaryTemp/updateDataById";
    public static String SYSFILELISTDATAS = "sysFile/listDatas";
    public static String SYSLOGFLOWYJLISTDATAS = "sysLogFlowYj/listDatas";
    public static String SYSXXZXTZGGUPDATEDATABYID = "sysXxzxTzgg/updateDataById";
    public static String WORKFOLWLISTUSEMODELS = "workFolw/listUseModels";
    public static String XSBJDDDLISTDATAS = "xsBjdDd/listDatas";
    public static String XSBJDDELDATA = "xsBjd/delData";
    public static String XSBJDLISTDATAS = "xsBjd/listDatas";
    public static String XSBJDSAVEDATA = "xsBjd/saveData";
    public static String XSBJDUPDATEDATABYID = "xsBjd/updateDataById";
    public static String XSBJDUPDATEFLAG = "xsBjd/updateFlag";
    public static String XSBJDXDGETXDANDHT = "xsBjdXd/getXdAndHt";
    public static String XSBJDXDLISTDATAS = "xsBjdXd/listDatas";
    public static String XSFHDDZFPFHDDZFPUPLOADFILES = "xsFhdDzFp/fhdDzFpUploadFiles";
    public static String XSFHDDZFPLISTDATAS = "xsFhdDzFp/listDatas";
    public static String XSFHDDZGETFHDDZDETAIL = "xsFhdDz/getFhdDzDetail";
    public static String XSFHDDZLISTFHDDZS = "xsFhdDz/listFhdDzs";
    public static String XSFHDDZLPLISTDATAS = "xsFhdDzLp/listDatas";
    /**
     * xsJzj has three delete paths, 'delData', 'delDataForXzys' and 'delDataForXzysSj', and each
     * longer one extends the shorter. A prefix test on 'xsJzj/delData' therefore matches all
     * three, while an equality test matches only one.
     */
    public static String XSJZJDELDATA = "xsJzj/delData";
    public static String XSJZJDELDATAFORXZYS = "xsJzj/delDataForXzys";
    public static String XSJZJDELDATAFORXZYSSJ = "xsJzj/delDataForXzysSj";
    public static String XSJZJLISTDATAS = "xsJzj/listDatas";
    public static String XSJZJRECALLCONFIRMXC = "xsJzj/recallConfirmXc";
    public static String XSJZJUPDATEJZJXZJCC = "xsJzj/updateJzjXzJcc";
    public static String XSKHXYBAKLISTDATAS = "xsKhXyBak/listDatas";
    public static String XSKHXYCHECKDATA = "xsKhXy/checkData";
    public static String XSKHXYSAVEDATA = "xsKhXy/saveData";
    public static String XSKHXYUPDATEDATABYID = "xsKhXy/updateDataById";
    public static String XSTHTZDDETAILDELDATA = "xsThtzdDetail/delData";
    public static String XSXSHTAUDITXSXSHT = "xsXsht/auditXsXsht";
    public static String XSXSHTBJDAUDITDATA = "xsXshtBjd/auditData";
    public static String XSXSHTBJDLISTDATAS = "xsXshtBjd/listDatas";
    public static String XSXSHTBJDYFCHECKBJD = "xsXshtBjdYf/checkBjd";
    public static String XSXSHTBJDYFLISTDATAS = "xsXshtBjdYf/listDatas";
    public static String XSXSHTGETCPHTS = "xsXsht/getCphts";
    public static String XSXSHTHWGETHTANDHW = "xsXshtHw/getHtAndHw";
    public static String XSXSHTHWLISTXSXSHTHWS = "xsXshtHw/listXsXshtHws";
    public static String XSXSHTHWSAVEXSXSHTHW = "xsXshtHw/saveXsXshtHw";
    public static String XSXSHTHWUPDATEXSXSHTHWBYID = "xsXshtHw/updateXsXshtHwById";
    public static String XSXSHTLISTXSXSHTS = "xsXsht/listXsXshts";
    public static String XSXSHTLOCKXSXSHTBYID = "xsXsht/lockXsXshtById";
    public static String XSXSHTSAVEXSXSHT = "xsXsht/saveXsXsht";
    public static String XSXSHTSCJJLISTDATAS = "xsXshtScJj/listDatas";
    public static String XSXSHTSCJJSAVEDATA = "xsXshtScJj/saveData";
    public static String XSXSHTSCJJUPDATEDATABYID = "xsXshtScJj/updateDataById";
    public static String XSXSHTUPDATEXSXSHTBYID = "xsXsht/updateXsXshtById";
    /**
     * Exactly the same string as LOADYSDW near the top. The two fields remain independent.
     */
    public static String XSXSHTYSDWLISTXSXSHTYSDWS = "xsXshtYsdw/listXsXshtYsdws";
    public static String XSXSHWTRENDGETBCPKC = "xsXshwTrend/getBcpKc";
    public static String XSXSHWTRENDGETCPCKQBKCBCP = "xsXshwTrend/getCpckQbkcBcp";
    public static String XSXSHWTRENDGETCPCKQBKCCP = "xsXshwTrend/getCpckQbkcCp";
    public static String XSXSHWTRENDGETCPCKQBKCYL = "xsXshwTrend/getCpckQbkcYl";
    public static String XSXSQDXSJHHWGETDATA = "xsXsqdXsjhHw/getData";
    public static String XSXSQDXSJHHWGETKHYE = "xsXsqdXsjhHw/getKhye";
    public static String XSXSQDXSJHHWGETXSZQDS = "xsXsqdXsjhHw/getXszQds";
    public static String XSXSQDXSJHHWSAVEDATA = "xsXsqdXsjhHw/saveData";
    public static String XSXSQDXSJHLISTXSXSQDXSJHS = "xsXsqdXsjh/listXsXsqdXsjhs";
    /**
     * zhglGateRecord carries the full five-action set seen for sysDictionaryTemp. zhglFkglFksq,
     * further up, has a separate group text.
     */
    public static String ZHGLGATERECORDAUDITDATA = "zhglGateRecord/auditData";
    public static String ZHGLGATERECORDDELDATA = "zhglGateRecord/delData";
    public static String ZHGLGATERECORDLISTDATAS = "zhglGateRecord/listDatas";
    public static String ZHGLGATERECORDSAVEDATA = "zhglGateRecord/saveData";
    public static String ZHGLGATERECORDUPDATEDATABYID = "zhglGateRecord/updateDataById";
}
