package com.zaldavia.yixin.android;

/**
 * Holds the int ids of the app's views. Each field name matches a view id, and each value must
 * equal the number the resource table gives that id. Every field is a static final int set to a
 * literal, so it is a compile-time constant. The compiler copies the value into every class that
 * reads it, which means a changed number does not reach callers that were already compiled until
 * they are rebuilt. Being constants also lets these fields serve as case labels in a switch.
 * Dropping final would break any such switch.
 */
public final class R$id {
	/**
	 * Each skydoc slot keeps the same suffix on its rlbtn, rliv and rltv fields, so the suffix
	 * ties a button to its image and text. The values rise with the suffix but skip some numbers,
	 * for example 2131102253 to 2131102255. Nothing here relies on them being consecutive.
	 */
	public static final int skydoc_rlbtn_center = 2131102252;
	public static final int skydoc_rliv_00 = 2131102253;
	public static final int skydoc_rliv_01 = 2131102255;
	public static final int skydoc_rltv_01 = 2131102256;
	public static final int skydoc_rliv_02 = 2131102258;
	public static final int skydoc_rltv_02 = 2131102259;
	public static final int skydoc_rliv_03 = 2131102261;
	public static final int skydoc_rltv_03 = 2131102262;
	public static final int skydoc_rlbtn_04 = 2131102263;
	public static final int skydoc_rliv_04 = 2131102264;
	public static final int skydoc_rltv_04 = 2131102265;
	public static final int skydoc_rlbtn_05 = 2131102266;
	public static final int skydoc_rliv_05 = 2131102267;
	public static final int skydoc_rltv_05 = 2131102268;
	public static final int skydoc_rlbtn_06 = 2131102269;
	public static final int skydoc_rliv_06 = 2131102270;
	public static final int skydoc_rltv_06 = 2131102271;
	public static final int skydoc_rltv_msg_01 = 2131102272;
	public static final int skydoc_rltv_msg_02 = 2131102273;
	public static final int skydoc_rltv_msg_03 = 2131102274;
	public static final int skydoc_rltv_msg_04 = 2131102275;
	public static final int skydoc_rltv_msg_05 = 2131102276;
	public static final int skydoc_rltv_msg_06 = 2131102277;

	/**
	 * The skydocd values run from 2131102197 to 2131102216 with no gaps, one per field. They sit
	 * numerically below the skydoc block even though they are declared after it. Declaration order
	 * in this class carries no meaning; only the value matters.
	 */
	public static final int skydocd_rlbtn_center = 2131102197;
	public static final int skydocd_rliv_00 = 2131102198;
	public static final int skydocd_rlbtn_01 = 2131102199;
	public static final int skydocd_rliv_01 = 2131102200;
	public static final int skydocd_rltv_01 = 2131102201;
	public static final int skydocd_rlbtn_02 = 2131102202;
	public static final int skydocd_rliv_02 = 2131102203;
	public static final int skydocd_rltv_02 = 2131102204;
	public static final int skydocd_rlbtn_03 = 2131102205;
	public static final int skydocd_rliv_03 = 2131102206;
	public static final int skydocd_rltv_03 = 2131102207;
	public static final int skydocd_rlbtn_04 = 2131102208;
	public static final int skydocd_rliv_04 = 2131102209;
	public static final int skydocd_rltv_04 = 2131102210;
	public static final int skydocd_rlbtn_05 = 2131102211;
	public static final int skydocd_rliv_05 = 2131102212;
	public static final int skydocd_rltv_05 = 2131102213;
	public static final int skydocd_rlbtn_06 = 2131102214;
	public static final int skydocd_rliv_06 = 2131102215;
	public static final int skydocd_rltv_06 = 2131102216;
	/**
	 * This value, 2131102237, lies outside the run from 2131102197 to 2131102216 used by the
	 * skydocd fields above, so it is not part of that numbered sequence.
	 */
	public static final int skydocmain = 2131102237;

	/**
	 * The skyuse block declares the same slot pattern as skydoc, plus rlac_center and numbered msg
	 * fields. Its values, 2131102345 and 2131102360 to 2131102385, do not overlap either sky block
	 * above.
	 */
	public static final int skyusemain = 2131102345;
	public static final int skyuse_rlbtn_center = 2131102360;
	public static final int skyuse_rlac_center = 2131102361;
	public static final int skyuse_rlbtn_01 = 2131102362;
	public static final int skyuse_rliv_01 = 2131102363;
	public static final int skyuse_rltv_01 = 2131102364;
	public static final int skyuse_rlbtn_02 = 2131102365;
	public static final int skyuse_rliv_02 = 2131102366;
	public static final int skyuse_rltv_02 = 2131102367;
	public static final int skyuse_rlbtn_03 = 2131102368;
	public static final int skyuse_rliv_03 = 2131102369;
	public static final int skyuse_rltv_03 = 2131102370;
	public static final int skyuse_rlbtn_04 = 2131102371;
	public static final int skyuse_rliv_04 = 2131102372;
	public static final int skyuse_rltv_04 = 2131102373;
	public static final int skyuse_rlbtn_05 = 2131102374;
	public static final int skyuse_rliv_05 = 2131102375;
	public static final int skyuse_rltv_05 = 2131102376;
	public static final int skyuse_rlbtn_06 = 2131102377;
	public static final int skyuse_rliv_06 = 2131102378;
	public static final int skyuse_rltv_06 = 2131102379;
	public static final int skyuse_rltv_msg_01 = 2131102380;
	public static final int skyuse_rltv_msg_02 = 2131102381;
	public static final int skyuse_rltv_msg_03 = 2131102382;
	public static final int skyuse_rltv_msg_04 = 2131102383;
	public static final int skyuse_rltv_msg_05 = 2131102384;
	public static final int skyuse_rltv_msg_06 = 2131102385;

	public static final int testlayout = 2131102074;
	
	/**
	 * 个人信息
	 */
	public final static int trPhoto = 2131102097;
	/**
	 * These fields continue the personal-information group under the heading above. Most rows pair
	 * a tr field with a tv field of the same stem, such as trSex and tvSex.
	 */
	public final static int trSex = 2131102103;
	public final static int tvSex = 2131102105;
	/**
	 * Field names must match the view ids letter for letter, spelling included, as with Boold
	 * here. Renaming a field means renaming the id in the layout and every reader at the same
	 * time, or the build no longer resolves the name.
	 */
	public final static int trBooldType = 2131102106;
	public final static int tvBooldType = 2131102107;
	public final static int trBirthday = 2131102108;
	public final static int tvBirthday = 2131102110;
	public final static int trLocalHome = 2131102111;
	public final static int tvLocalHome = 2131102112;
	public final static int trNowHome = 2131102113;
	public final static int tvNowHome = 2131102114;
	public final static int trHospital = 2131102115;
	public final static int tvHospital = 2131102117;
	public final static int trDepartment = 2131102118;
	public final static int tvDepartment = 2131102120;
	public final static int trJob = 2131102121;
	public final static int tvJob = 2131102123;
	public final static int trGoodAt = 2131102124;
	public final static int tvGoodAt = 2131102125;
	public final static int trDocServer = 2131102126;
	public final static int tvDocServer = 2131102127;
	public final static int trCertification = 2131102128;
	public final static int tvCertification = 2131102129;
	/**
	 * trName is declared late, but its value 2131102100 falls between trPhoto (2131102097) and
	 * tvSex (2131102105). tv_essential_info_1 (2131102101) and tvShowName (2131102102) fill the
	 * numbers right after it. So the numbering follows a different order than this field list.
	 */
	public final static int trName = 2131102100;
	public final static int tvShowName = 2131102102;
	public final static int tv_essential_info_1 = 2131102101;
	public final static int tv_essential_info_2 = 2131102104;
	public final static int tv_essential_info_3 = 2131102109;
	public final static int tv_essential_info_4 = 2131102116;
	public final static int tv_essential_info_5 = 2131102119;
	public final static int tv_essential_info_6 = 2131102122;
	public final static int tvFontSize = 2131102050;
	public final static int tvUseReceiverPlayVoice = 2131102048;
	public final static int tvNewMessageRemindVoice = 2131102063;
	/**
	 * tvDescSelector1 to tvDescSelector4 hold 2131099669 to 2131099672. titlelayout (2131099673)
	 * and tvShowResgisterProtocolText_1 to tvShowResgisterProtocolText_4 (2131099674 to
	 * 2131099677) follow directly, so these nine values form one unbroken run.
	 */
	public final static int tvDescSelector1 = 2131099669;
	public final static int tvDescSelector2 = 2131099670;
	public final static int tvDescSelector3 = 2131099671;
	public final static int tvDescSelector4 = 2131099672;
	public final static int tvShowResgisterProtocolText_1 = 2131099674;
	public final static int tvShowResgisterProtocolText_2 = 2131099675;
	public final static int tvShowResgisterProtocolText_3 = 2131099676;
	public final static int tvShowResgisterProtocolText_4 = 2131099677;
	public final static int titleBreathMeditation = 2131101538;
	public final static int titleCandle = 2131101540;
	public final static int titleCycleOf = 2131101539;
	public final static int titleDanceMeditation = 2131101543;
	public final static int titleMuse = 2131101544;
	public final static int titleSleep = 2131101546;
	public final static int titleYoGaMeditation = 2131101547;
	public final static int titleFontSize = 2131102051;
	public final static int titleNewMessageToRemind = 2131102055;
	public final static int space_btn_1 = 2131099762;
	public final static int space_btn_2 = 2131099766;
	public final static int textGroup = 2131100952;
	public final static int textChild = 2131100950;
	public final static int tvVersionNumber = 2131102023;
	public final static int tvAboutYiXinDec = 2131102024;
	public final static int tvFeedBack = 2131102027;
	public final static int titleAboutYiXin = 2131102022;
	public final static int titleGeneral = 2131102044;
	public final static int textView1 = 2131100548;
	public final static int textView2 = 2131100549;
	public final static int titlePrivacy = 2131102081;
	public final static int trChangePWD = 2131102078;
	public final static int trBindingEmail = 2131102079;
	public final static int tvBindingEmail = 2131102080;
	public final static int tv_auth_notification = 2131102095;
	public final static int titleBindingEmail = 2131102084;
	public final static int titleChangePWD = 2131102089;
	public final static int titleMyAccount = 2131102077;
	public final static int titlePersonalInformation = 2131102093;
	/**
	 * Primission is spelled as the view id is spelled. Correcting it here alone would leave the
	 * name without a matching id.
	 */
	public final static int titlePrimissionAddFriend = 2131102160;
	public final static int titleTrueName = 2131102158;
	public final static int tag1 = 2131099967;
	public final static int tag2 = 2131099968;
	public final static int tag3 = 2131099969;
	public final static int tag4 = 2131099970;
	public final static int take_photo = 2131100287;
	public final static int top_line = 2131100542;
	public final static int textView_percent_voiceSend_conv = 2131101937;
	public final static int textView_remainingTime_voiceSend_conv = 2131101939;
	/**
	 * In Java, static final and final static mean the same thing, so the two modifier orders used
	 * in this class make no difference.
	 */
	public static final int tag_select_cb = 2131102020;
	public static final int tag_name_tv = 2131102021;
	public static final int tag_bar_layout = 2131099996;
	public static final int tag_bar_left_btn = 2131099997;
	public static final int tag_bar_middle1_btn = 2131099998;
	public static final int tag_bar_middle2_btn = 2131099999;
	public static final int tag_bar_right_btn = 2131100000;
	/**
	 * titlelayout and titleLayout further down are separate fields with different values,
	 * 2131099673 and 2131100404. Java names are case-sensitive, so a mistyped case still compiles
	 * if it names the other field, and then refers to a different view.
	 */
	public static final int titlelayout = 2131099673;
	public final static int title_list = 2131100271;
	public final static int titlelayout_rl_title = 2131101942;
	public final static int title_lc_remind_container = 2131101676;
	public final static int title_layout_user_main = 2131102567;

	public static final int titlelayout_skydocd = 2131100015;
	public static final int titlelayout_healthdocserver = 2131100772;
	public static final int titlelayout_discovery = 2131100210;
	public static final int titlelayout_userexpertserver = 2131102634;

	public final static int tv_has_kb = 2131100095;

	public static final int titlelayout_hcircle = 2131100744;

	public static final int tv_department_and_title = 2131100107;

	/**
	 * From here on, fields are listed in alphabetical order of name, not in value order. A new
	 * field can go in by name without touching the numbering.
	 */
	public static final int slidingmenumain = 2131102432;
	public static final int sn_device_added = 2131100120;
	public static final int special_service_name = 2131102629;
	public static final int sr_item_bt = 2131100035;
	public static final int sr_item_iv = 2131100031;
	public static final int sr_tv = 2131100036;
	public static final int srvice_num = 2131102443;
	public static final int st_tv_distance = 2131100033;
	public static final int st_tv_goodat = 2131100034;
	public static final int st_tv_name = 2131100032;
	public static final int stage = 2131100615;
	public static final int start_layout = 2131100069;
	public static final int start_per = 2131100070;
	public static final int stop_button = 2131100372;
	public static final int stop_layout = 2131100371;
	public static final int submit = 2131100617;
	public static final int supported_device_gridview = 2131100195;
	public static final int supported_device_title = 2131100192;
	public static final int susm_line1 = 2131102398;
	public static final int susm_line2 = 2131102403;
	public static final int switchbutton = 2131100399;
	public static final int switchbutton_emergency_knowledge = 2131101085;
	public static final int switchbutton_survival_skills = 2131101082;
	public static final int symptom_describe = 2131100688;
	public static final int symptom_describe_context = 2131100872;
	public static final int symptom_describe_linear = 2131100870;
	public static final int sys_activity_img = 2131102457;
	public static final int sys_activity_title = 2131102458;
	public static final int systolic_pressure = 2131100162;
	/**
	 * tag, tag1 to tag4, and tag5 are all distinct ids. tag1 to tag4 are consecutive (2131099967
	 * to 2131099970), while tag5 (2131100903) and tag (2131102317) lie far from them. Code cannot
	 * compute one of these from another by adding an offset.
	 */
	public static final int tag = 2131102317;
	public static final int tag5 = 2131100903;
	public static final int talk_content_list = 2131099848;
	public static final int talkname = 2131100038;
	public static final int talkname_tip = 2131102462;
	public static final int tempId = 2131102099;
	public static final int text = 2131102436;
	public static final int textCounterTextView = 2131102416;
	public static final int textEditText = 2131102414;
	public static final int textView = 2131101452;
	public static final int text_am = 2131099714;
	public static final int text_middle = 2131102510;
	public static final int text_pm = 2131099716;
	public static final int text_view_str = 2131100072;
	public static final int textpanel = 2131102485;
	public static final int textview = 2131101979;
	public static final int time = 2131100224;
	public static final int timePicker1 = 2131102030;
	public static final int time_current = 2131101740;
	public static final int timeline_layout = 2131100421;
	public static final int tip = 2131101933;
	public static final int tipTextView = 2131101920;
	public static final int tip_receivemsg = 2131102492;
	public static final int title = 2131100137;
	public static final int titleEditText = 2131102411;
	public static final int titleGoodAt = 2131102148;
	public static final int titleHospital = 2131102155;
	public static final int titleLayout = 2131100404;
	public static final int titleLocalHome = 2131102150;
	public static final int titleNowHome = 2131102152;
	public static final int title_bar = 2131100139;
	public static final int title_emergency_card_describe = 2131100774;
	public static final int title_emergency_knowledge_detail = 2131101048;
	public static final int title_emergency_knowledge_main = 2131101049;
	public static final int title_firstaid_guide_main = 2131100550;
	public static final int title_homedoc_doc_service_list = 2131101141;
	public static final int title_homedoc_expertgroup = 2131101145;
	public static final int title_layout = 2131101150;
	public static final int title_layout_bsearch_homedoc_service = 2131101981;
	public static final int title_layout_bsearch_r = 2131099947;
	public static final int title_layout_consu_manager = 2131100020;
	public static final int title_layout_consu_new = 2131100028;
	public static final int title_layout_consu_todocf = 2131100023;
	public static final int title_layout_expert_group = 2131100343;
	public static final int title_layout_expert_group_service = 2131100345;
	public static final int title_layout_findplace = 2131101988;
	public static final int title_layout_manager = 2131101139;
	public static final int title_layout_record = 2131100004;
	public static final int title_layout_service_detail = 2131100463;
	public static final int title_msg_tv = 2131102512;
	public static final int title_other_btn = 2131102508;
	public static final int title_other_info = 2131102132;
	public static final int title_set_btn = 2131102507;
	public static final int title_set_line_btn = 2131102506;
	public static final int titlelayout_add_friends = 2131100701;
	public static final int titlelayout_choose_department = 2131099853;
	public static final int titlelayout_health = 2131100757;
	public static final int titlelayout_medical_care_user_main_nui = 2131101743;
	public static final int titlelayout_sky_finance = 2131102325;
	public static final int titlelayout_skydoc = 2131102238;
	public static final int titlelayout_skydoc_office = 2131102282;
	public static final int titlelayout_skyuse = 2131102320;
	public static final int titlelayout_skyuse_search = 2131102394;
	public static final int titlelayout_webview = 2131102408;
	public static final int todocf_pager_lv = 2131100026;
	public static final int total_earning = 2131100368;
	public static final int total_lay = 2131101999;
	public static final int tou_tiao_layout = 2131100291;
	/**
	 * tv, textView, textview and textView1 each have their own value. A lookup must use the exact
	 * field that matches the view's id in its layout.
	 */
	public static final int tv = 2131100486;
	public static final int tvContribution = 2131100290;
	public static final int tvRegisterProtocol = 2131101953;
	public static final int tvTitle = 2131099919;
	public static final int tv_1 = 2131102454;
	public static final int tv_2 = 2131102455;
	public static final int tv_add_other_job_address = 2131099827;
	public static final int tv_address = 2131099801;
	public static final int tv_age = 2131101346;
	public static final int tv_age_duration = 2131101046;
	public static final int tv_apply_schedule_tip = 2131102429;
	public static final int tv_appointment_address_detail = 2131099805;
	public static final int tv_appointment_address_district = 2131099803;
	public static final int tv_appointment_address_hospital = 2131099804;
	public static final int tv_appointment_doc_name = 2131099777;
	public static final int tv_appointment_hospital_price = 2131099811;
	public static final int tv_appointment_hospital_price_title = 2131099810;
	public static final int tv_appointment_place_detail = 2131099782;
	public static final int tv_appointment_place_district = 2131099780;
	public static final int tv_appointment_place_hospital = 2131099781;
	public static final int tv_appointment_price = 2131099817;
	public static final int tv_appointment_price_unit = 2131099816;
	public static final int tv_appointment_reason = 2131099783;
	public static final int tv_appointment_self_price = 2131099808;
	public static final int tv_appointment_self_price_title = 2131099807;
	public static final int tv_appointment_time = 2131099739;
	public static final int tv_appointment_time_title = 2131099799;
	public static final int tv_appointment_user_name = 2131099744;
	public static final int tv_assess_info = 2131101243;
	public static final int tv_auth_code = 2131099787;
	public static final int tv_auth_code_tip = 2131099788;
	public static final int tv_bg_top = 2131100327;
	public static final int tv_cancle_order = 2131100430;
	public static final int tv_catalouge = 2131100545;
	public static final int tv_check_describe = 2131100909;
	public static final int tv_check_describe_title = 2131100908;
	public static final int tv_check_health_archives = 2131099770;
	public static final int tv_check_method_title = 2131100910;
	public static final int tv_chinese_medicine = 2131100923;
	public static final int tv_clinical_situation = 2131100934;
	public static final int tv_comment_content = 2131100427;
	public static final int tv_content = 2131100088;
	public static final int tv_content_info = 2131101241;
	public static final int tv_department = 2131101010;
	public static final int tv_desc1 = 2131101355;
	public static final int tv_desc2 = 2131101356;
	public static final int tv_description = 2131101047;
	public static final int tv_detail_job_address = 2131099752;
	public static final int tv_detailed_diagnose = 2131100959;
	public static final int tv_disease_depart = 2131100932;
	public static final int tv_disease_describe = 2131100919;
	public static final int tv_disease_describe_title = 2131100918;
	public static final int tv_disease_inspection_detail_1 = 2131100761;
	public static final int tv_disease_inspection_detail_2 = 2131100762;
	public static final int tv_disease_inspection_detail_3 = 2131100763;
	public static final int tv_disease_inspection_detail_4 = 2131100764;
	public static final int tv_disease_inspection_detail_5 = 2131100765;
	public static final int tv_disease_inspection_detail_6 = 2131100766;
	public static final int tv_disease_name = 2131100769;
	public static final int tv_disease_oneself_test = 2131101761;
	public static final int tv_disease_part = 2131100930;
	public static final int tv_disease_pathology = 2131100915;
	public static final int tv_disease_summary = 2131100771;
	public static final int tv_disease_type = 2131100770;
	public static final int tv_district = 2131102156;
	public static final int tv_doc_appointment_create_time = 2131099745;
	public static final int tv_doc_appointment_place_detail = 2131099749;
	public static final int tv_doc_appointment_place_district = 2131099773;
	public static final int tv_doc_appointment_place_hospital = 2131099748;
	public static final int tv_doc_appointment_reason = 2131099750;
	public static final int tv_doc_appointment_time = 2131099746;
	public static final int tv_doc_certifi_description = 2131101890;
	public static final int tv_doc_certifi_employee_name = 2131101880;
	public static final int tv_doc_certifi_notify_1 = 2131101892;
	public static final int tv_doc_certifi_notify_2 = 2131101893;
	public static final int tv_doc_certifi_notify_3 = 2131101894;
	public static final int tv_doc_certifi_practice_name = 2131101874;
	public static final int tv_doc_name = 2131100106;
	public static final int tv_doc_server_input_info = 2131102147;
	public static final int tv_doctor_department = 2131102389;
	public static final int tv_doctor_hospital = 2131102390;
	public static final int tv_doctor_info_department = 2131099728;
	public static final int tv_doctor_info_hospital = 2131099730;
	public static final int tv_doctor_info_name = 2131099725;
	public static final int tv_doctor_info_opt = 2131099726;
	public static final int tv_doctor_info_title = 2131099729;
	public static final int tv_doctor_jobtitle = 2131102176;
	public static final int tv_doctor_name = 2131101455;
	public static final int tv_favo_item_footview = 2131100539;
	public static final int tv_first_job_address = 2131099830;
	public static final int tv_first_job_address_hospital = 2131099831;
	public static final int tv_food_therapy = 2131100925;
	public static final int tv_friends_doctor = 2131100715;
	public static final int tv_gender = 2131101347;
	public static final int tv_gender_and_age = 2131101306;
	public static final int tv_good_evaluate = 2131100424;
	public static final int tv_good_evaluation_num = 2131099977;
	public static final int tv_goods_name = 2131101350;
	public static final int tv_guide_top = 2131100584;
	public static final int tv_have_no_data = 2131100905;
	public static final int tv_have_no_pic_1 = 2131101875;
	public static final int tv_have_no_pic_2 = 2131101881;
	public static final int tv_have_no_pic_3 = 2131101886;
	public static final int tv_health_circle_num_of_people = 2131101094;
	public static final int tv_health_deputy = 2131101320;
	public static final int tv_health_emergency_card_describe = 2131100775;
	public static final int tv_health_emergency_card_reminder = 2131100776;
	public static final int tv_health_emergency_knowledge_title = 2131100822;
	public static final int tv_health_index_score = 2131101073;
	public static final int tv_health_physical_target_name = 2131101039;
	public static final int tv_health_plan_desc = 2131101325;
	public static final int tv_health_plan_title = 2131101324;
	public static final int tv_health_record_degree = 2131101091;
	public static final int tv_health_safeguard_description = 2131100973;
	public static final int tv_health_season_description = 2131101055;
	public static final int tv_health_service_time = 2131101319;
	public static final int tv_health_test_health_main_score_value = 2131101107;
	public static final int tv_health_test_health_main_score_value_hint = 2131101106;
	public static final int tv_health_test_mainex_final_prompt_info = 2131101130;
	public static final int tv_health_test_mainex_score_value = 2131101128;
	public static final int tv_health_test_mainex_score_value_hint = 2131101127;
	public static final int tv_health_test_mainex_score_value_postfix = 2131101129;
	public static final int tv_health_test_sign_blood_fat_tc = 2131101124;
	public static final int tv_health_test_sign_blood_fat_tg = 2131101125;
	public static final int tv_health_test_sign_blood_pressure = 2131101119;
	public static final int tv_health_test_sign_blood_sugar = 2131101123;
	public static final int tv_health_test_sign_dlg_name_one = 2131101096;
	public static final int tv_health_test_sign_dlg_name_two = 2131101100;
	public static final int tv_health_test_sign_dlg_unit_one = 2131101097;
	public static final int tv_health_test_sign_dlg_unit_two = 2131101101;
	public static final int tv_health_test_sign_sphygmus = 2131101118;
	public static final int tv_health_test_sign_weight_ratio = 2131101120;
	public static final int tv_health_trustship_desc = 2131101330;
	public static final int tv_health_trustship_title = 2131101329;
	public static final int tv_homedoc_has_buy = 2131101186;
	public static final int tv_homedoc_service_name = 2131101187;
	public static final int tv_homedoc_service_price = 2131101189;
	public static final int tv_homedoc_service_type = 2131101188;
	public static final int tv_hosname = 2131100108;
	public static final int tv_hospital = 2131101011;
	public static final int tv_hospital_price = 2131099785;
	public static final int tv_identification_method = 2131100913;
	public static final int tv_identification_method_title = 2131100912;
	public static final int tv_info = 2131101229;
	public static final int tv_inspection_of_department = 2131101760;
	public static final int tv_inspection_parts_of_body = 2131101759;
	public static final int tv_job_address_appointment_price = 2131099753;
	public static final int tv_job_address_hospital = 2131099751;
	public static final int tv_jobplace_detail = 2131099732;
	public static final int tv_jobplace_hospital = 2131099731;
	public static final int tv_k_service_level = 2131101336;
	public static final int tv_kb_discount = 2131102550;
	public static final int tv_keywords = 2131102627;
	public static final int tv_ks_modfiy_content = 2131101469;
	public static final int tv_ks_modfiy_time = 2131101468;
	public static final int tv_lc_main_foot_pop_content_one_aqi = 2131101619;
	public static final int tv_lc_main_foot_pop_content_one_city = 2131101616;

}
