/*
 * Collects the string keys shared by the task-approval code: parameter names, page-cache keys,
 * button and control keys, form field names and small code values. Declared in an interface, each
 * field is implicitly public static final.
 */
package kd.sdk.ssc.hstc.constant;

/**
 * 审批中心常量
 */
public interface TaskApproveHrConstants {

    String PARAM_TASKID = "taskid";
    String PARAM_TASKTYPEID = "tasktypeid";
    String PARAM_BILLTYPEID = "billtypeid";
    String PARAM_BILLTYPE = "billtype";
    String PARAM_BILLNUMBER = "billnumber";
    String PARAM_BILLID = "billid";
    String PARAM_BILLNO = "billno";
    String PARAM_SOURCEBILLNUMBER = "sourcebillnumber";
    String PARAM_PERSONID = "personid";
    String PARAM_BIZDATA = "bizdata";
    String PARAM_APPREVALMESSAGE = "apprevalmessage";
    String PARAM_INNERMSG = "innermsg";
    String PARAM_STATE = "state";
    String PARAM_BINDFORM = "bindform";
    String PARAM_SOURCETASKID = "sourcetaskid";
    String PARAM_ISEMBED = "isembed";
    String PARAM_IMAGE_NUMBER = "imageNumber";
    String PARAM_DECISIONITEM = "decisionitem";
    String PARAM_UNPASSREASONDESC = "unpassreasondesc";
    String PARAM_APPROVEOP = "approveop";
    String PARAM_PENDINGOPINION = "pendingopinion";
    String PARAM_PENDINGOPINIONS = "pendingopinions";
    String PARAM_RESCANOPINION = "rescanopinion";
    String PARAM_UNPASSREASONDATA = "unpassreasondata";
    String PARAM_SSCID = "sscid";
    String PARAM_SOURCE_PAGE_ID =  "sourcePageId";
    String PARAM_POOLTYPE_MYTASK = "pooltype-mytask";
    String PARAM_FROM = "from";
    String PARAM_INVOKER = "invoker";
    String PARAM_POOLTYPE = "pooltype";
    String PARAM_SAMPRARY_LIB_ID =  "sampraryLibId";
    String PARAM_REFORMPERSON = "reformperson";
    String PARAM_ISMYTASK = "ismytask";
    String PARAM_ISMANAGEPAGE ="ismanagepage";
    /**
     * These two keys differ only in letter case, and map keys are case-sensitive, so they name
     * separate entries.
     */
    String PARAM_ASSIGNID_STR = "assignid";
    String PARAM_ASSIGN_ID = "assignId";

    String PARAMHR_ACTREALBILLID = "actrealbillid";
    String PARAMHR_IFPROCESSING = "ifProcessing";
    String PARAMHR_IFPENDING = "ifPending";
    String PARAMHR_IFPENDING_AUTO = "ifAutoPending";
    String PARAMHR_ACTIVITYID = "activityId";
    String PARAMHR_ACTIVITYNUMBER = "activityNumber";
    String PARAM_ERP_NUMBER = "erpNumber";
    String PARAM_BINDBILL_NUMBER = "bindbillNumber";

    String CACHE_HIDE_CHECKPOINTPANELAP = "hide-checkpointpanelap";
    String CACHE_SSC_FORM_ISLOAD = "SSC_FORM_ISLOAD";
    String CACHE_PAGE_ID = "pageID";
    String CACHE_CHILD_PAGE_ID = "childPageId";

    String CHILDVIEW_CLOSESKIPCHECK = "childview_closeskipcheck";
    String IFUPDATE_CURRENTVIEW = "ifupdate_currentview";
    String CACHE_CHECK_PASS = "checkPass";
    String CK_SHOW_CIRCULATION_PAGE = "showCirculationPage";


    String CK_CHILD_VIEW_CLOSE = "childviewclose";

    String BTN_FIXDATA = "fixdata";
    String BTN_BAR_IMAGE = "bar_image";
    String BTN_BTNCIRCULATION = "btncirculation";
    String BTN_CIRCULATELOG = "circulatelog";
    String BTN_VIEWFLOWCHART = "viewflowchart";

    String BTN_NEXTTASK = "nexttask";
    String BTN_CLOSE = "close";
    String BTN_REFRESH = "refresh";
    String BTN_SAVE = "save";
    String BTN_SUBMITANDNEXT = "submitandnext";
    String BTN_SUBMIT = "submit";

    String BTN_BILLBAR = "billbar";

    String CTL_TOOLBARAP = "toolbarap";
    String CTL_IFRAMEAP = "iframeap";

    /**
     * Several field names repeat the string of a PARAM_ constant, such as "decisionitem",
     * "pendingopinion" and "innermsg". The two are separate constants, so changing one leaves the
     * other as it is.
     */
    String FIELD_OPINION = "opinion";
    String FIELD_DECISIONITEM = "decisionitem";
    String FIELD_CURDECISIONITEM = "curdecisionitem";
    String  FIELD_DECISIONREJECTION = "decisionrejection";
    String FIELD_WITHDRAWAL = "withdrawal";
    String FIELD_PENDINGOPINIONS = "pendingopinions";
    String FIELD_PENDINGOPINION = "pendingopinion";
    String FIELD_INNERMSG = "innermsg";

    String LABEL_FOLD_OP = "foldapproveop";
    String LABEL_UNFOLD_OP = "unfoldapproveop";
    String FLEX_CHECKPOINTPANELAP = "checkpointpanelap";

    /**
     * TaskHandleService.isArtiCheckPointSelected reads the rows of this entry entity and, in each
     * row, the checkbox field below. Both strings must match the keys on the task form.
     */
    String CTL_ENTRYENTITY = "entryentity";
    String CB_CHECKBOXFIELD = "checkboxfield";

    String KDCC = "KDCC";
    String EAS = "eas";

    String POOLTYPE_0 = "0";
    String POOLTYPE_1 = "1";
    String POOLTYPE_2 = "2";
    String POOLTYPE_3 = "3";

    String QUALITYJUDGE_0 = "0";
    String QUALITYJUDG_1 = "1";
    String QUALITYJUDG_3 = "3";
    String QUALITYJUDG_4 = "4";

    String FROM_VAL = "admin";

    /**
     * This shares the value "0" with ARTICHECKPOINT_UNSELECT, so the value alone cannot tell which
     * of the two was meant.
     */
    String ARTICHECKPOINTID_ALL = "0";
    String ARTICHECKPOINT_SELECT = "1";
    String ARTICHECKPOINT_UNSELECT = "0";
    /**
     * These two are the keys read from paramsMap in TaskHandleService. Its single-task methods
     * default them to Boolean.FALSE and "25" when absent.
     */
    String ISFROMLIST = "isFromList";
    String OPERATIONRESULTTYPE = "operationResultType";

}
