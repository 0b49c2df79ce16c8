/*
 * Maps resource names to the integer ids of the host app's resources, so SDK code can refer to
 * strings, drawables, layouts, view ids, colors and styles through fields instead of name strings.
 * Each nested holder class declares public static final ints whose initializers pass a name and a
 * resource type to lookupResourceId, which asks the QuickGameSDKImpl singleton to resolve them. A
 * holder's lookups all run together, in declaration order, when the JVM first initializes that
 * holder. The results then stay fixed for as long as the class is loaded. The SDK singleton must
 * therefore be able to resolve names before any field here is first read.
 */
package com.torrora.android.sdk.res;

import com.torrora.android.sdk.QuickGameSDKImpl;

/**
 * 资源工具类.
 * 说明：用于访问主工程维护的资源
 */
public final class ResourceIds {

	/**
	 * Holds string ids, each resolved with type "string". The JVM initializes this holder the
	 * first time any of its fields is read. At that moment it runs every lookup below in textual
	 * order, so reading a single string id costs one resolver call per field in this holder.
	 * Reading a field of Drawables or Ids does not trigger these lookups, because each nested
	 * class initializes on its own. Once set, a value never changes, even if the resolver would
	 * later answer differently.
	 */
	public final static class Strings {
		/**
		 * The initializers are method calls, so these fields are not compile-time constants. The
		 * compiler does not inline them into other classes, and every read goes through this
		 * holder, which is what triggers its initialization. They also cannot serve as switch case
		 * labels, which need constant expressions, so code that branches on one of these ids has
		 * to compare with if/else instead.
		 */
		public final static int registerAgreeError = lookupResourceId("hw_register_agree_error", "string");// 未同意用户协议

		public final static int accountCenterChangePassword = lookupResourceId("hw_accountCenter_changePassword", "string");// 更改密码

		/**
		 * The empty case and the invalid case use separate keys here, and the email and password
		 * pairs below do the same. Each condition can therefore carry its own wording in the
		 * host's resources, and changing one message leaves its partner untouched.
		 */
		public final static int errorCodeEmpty = lookupResourceId("hw_error_code_empty", "string");//验证码不能为空

		public final static int errorCodeInvalid = lookupResourceId("hw_error_code_invalid", "string");//Code不合法
		
		public final static int errorEmailEmpty = lookupResourceId("hw_error_email_empty", "string");// 邮箱不能为空

		public final static int errorEmailInvalid = lookupResourceId("hw_error_email_invalid", "string");// 邮箱不合法

		public final static int errorEmailUppercase = lookupResourceId("hw_error_email_uppercase", "string");// 邮箱不能包含大写字母

		public final static int errorPasswordEmpty = lookupResourceId("hw_error_password_empty", "string");// 密码不能为空

		public final static int errorPasswordInvalid = lookupResourceId("hw_error_password_invalid", "string");// 密码不合法

		public final static int gpDialogCancel = lookupResourceId("hw_gp_dialog_cancel", "string");// 取消

		public final static int gpDialogMessage = lookupResourceId("hw_gp_dialog_message", "string");// 您要退出登录吗提示框文案

		public final static int gpDialogOk = lookupResourceId("hw_gp_dialog_ok", "string");// 确定

		public final static int gpDialogTitle = lookupResourceId("hw_gp_dialog_title", "string");// 退出登录

		public final static int guest = lookupResourceId("hw_guest", "string");// guest用户

		public final static int guestLogin = lookupResourceId("hw_guest_login", "string");// guest登录

		public final static int inputBoxResendCode = lookupResourceId("hw_inputBox_resendCode", "string");// 重新发送code

		public final static int loginSuccess = lookupResourceId("hw_login_success", "string");// 登录成功

		public final static int msgAutoReg = lookupResourceId("hw_msg_auto_reg", "string");// 自动注册

		public final static int msgCommitting = lookupResourceId("hw_msg_committing", "string");// 正在连接

		public final static int msgEmailCode = lookupResourceId("hw_msg_email_code", "string");// 验证码文本

		public final static int msgLogin = lookupResourceId("hw_msg_login", "string");// 正在登录

		public final static int msgSendCodeSuccessful = lookupResourceId("hw_msg_send_code_successful", "string");// 发送成功

		public final static int networkDialogMessage = lookupResourceId("hw_network_dialog_message", "string");// 不可用网络异常

		public final static int networkDialogOk = lookupResourceId("hw_network_dialog_ok", "string");// 设置

		public final static int networkDialogTitle = lookupResourceId("hw_network_dialog_title", "string");// 网络异常标题

		public final static int payParamsParseError = lookupResourceId("hw_pay_params_parse_error", "string");// 支付参数出错

		public final static int switchAccount = lookupResourceId("hw_switch_account", "string");// 账号切换

		//floating view string resource
		public final static int floatingUser = lookupResourceId("hw_floating_user", "string");// 用户中心
		public final static int floatingShare = lookupResourceId("hw_floating_share", "string");// 分享

		/**
		 * This key and the next have no hw_ prefix, unlike the keys around them. Resolution uses
		 * the exact string passed, so the host's string resources must define redeem_code and
		 * official_recharge under those very names. Renaming the Java field changes nothing at
		 * lookup time. Renaming the key changes which resource is found.
		 */
		public final static int redeemCode = lookupResourceId("redeem_code", "string");// 兑换码
		public final static int officialRecharge = lookupResourceId("official_recharge", "string");// 官方充值

		public final static int floatingDialogTitle = lookupResourceId("hw_floating_dialog_title", "string");// 悬浮窗
		/**
		 * The cancel and setting labels of this dialog use keys of their own rather than reusing
		 * gpDialogCancel or networkDialogOk. The floating-window dialog's wording can therefore be
		 * changed in resources without touching the logout or network dialogs, even where the
		 * notes show the same word.
		 */
		public final static int floatingDialogCancel = lookupResourceId("hw_floating_dialog_cancel", "string");// 取消
		public final static int floatingDialogNoMore = lookupResourceId("hw_floating_dialog_no_more", "string");// 不再提示
		public final static int floatingDialogSetting = lookupResourceId("hw_floating_dialog_setting", "string");// 设置
		public final static int floatingDialogTips = lookupResourceId("hw_floating_dialog_tips", "string");// 设置悬浮窗内容
		public final static int renewErrorTips = lookupResourceId("hw_renew_error_tips", "string");// 稍后再试

		//update

		public final static int updateSpeed = lookupResourceId("hw_update_speed", "string");// 速度
		public final static int updateProgress = lookupResourceId("hw_update_progress", "string");// 下载更新

		//getCdKey

		public final static int accountCenterGetCdKey= lookupResourceId("hw_accountCenter_getCdKey", "string");// 获取CDKEY
		public final static int accountCenterCdkeyBtnCopy = lookupResourceId("hw_accountCenter_cdkey_btn_copy", "string");// 复制
		public final static int accountCenterCdkeyBtnOk = lookupResourceId("hw_accountCenter_cdkey_btn_ok", "string");// 确定
		public final static int accountCenterCdkeyContent = lookupResourceId("hw_accountCenter_cdkey_content", "string");// 账号提示1
		public final static int accountCenterCdkeyUsernameContent = lookupResourceId("hw_accountCenter_cdkey_username_content", "string");// 账号提示2

		public final static int loginStatus = lookupResourceId("hw_login_status", "string");// 验证登录状态
		/**
		 * These two keys are separate from gpDialogOk, accountCenterCdkeyBtnOk and
		 * accountCenterWarmSure. Each confirm or cancel label resolves its own resource, so
		 * editing one dialog's button text does not alter the others.
		 */
		public final static int loginCdKeyOk = lookupResourceId("hw_login_CdKeyOk", "string");// 确定
		public final static int loginCdKeyCancel = lookupResourceId("hw_login_CdKeyCancel", "string");// 取消

		public final static int accountCenterStatusIsBinding = lookupResourceId("hw_accountCenter_status_isBinding", "string");// 已绑定
		public final static int accountCenterUnbind = lookupResourceId("hw_accountCenter_unbind", "string");// 解绑
		public final static int accountCenterBind = lookupResourceId("hw_accountCenter_bind", "string");// 绑定
		/**
		 * Ids also declares a field named accountCenterEmail, resolved with type "id" instead of
		 * "string", so the two hold unrelated values. Always qualify it as
		 * Strings.accountCenterEmail or Ids.accountCenterEmail. If both were static-imported, an
		 * unqualified use would be ambiguous.
		 */
		public final static int accountCenterEmail = lookupResourceId("hw_accountCenter_email", "string");// Email

		public final static int accountCenterWarm = lookupResourceId("hw_accountCenter_warm", "string");// 提示
		public final static int accountCenterMsgIsUnbind = lookupResourceId("hw_accountCenter_msg_isUnbind", "string");// 提示信息
		public final static int accountCenterMsgBindOther = lookupResourceId("hw_accountCenter_msg_bindOther", "string");// Facebook已经绑定其它账户

		public final static int accountCenterMsgLogout = lookupResourceId("hw_accountCenter_msg_logout", "string");// 退出登录msg
		public final static int accountCenterWarmSure = lookupResourceId("hw_accountCenter_warm_sure", "string");// 确定
		public final static int accountCenterWarmCancel = lookupResourceId("hw_accountCenter_warm_cancel", "string");// 取消

		/**
		 * Each binding label has its own key of the form hw_accountCenter_<name>_band. Adding
		 * another sign-in platform here means adding a new field with its own key, plus a string
		 * resource of exactly that name in the host app.
		 */
		public final static int accountCenterFbBand = lookupResourceId("hw_accountCenter_fb_band", "string");// Fb绑定
		public final static int accountCenterEmailBand = lookupResourceId("hw_accountCenter_email_band", "string");// Email绑定

		public final static int accountCenterGoogleBand = lookupResourceId("hw_accountCenter_google_band", "string");// Google绑定
		public final static int accountCenterNaverBand = lookupResourceId("hw_accountCenter_naver_band", "string");// Naver绑定

		public final static int accountCenterTwitterBand = lookupResourceId("hw_accountCenter_twitter_band", "string");// Twitter绑定
		public final static int accountCenterLineBand = lookupResourceId("hw_accountCenter_line_band", "string");// Line绑定
		public final static int accountCenterVkBand = lookupResourceId("hw_accountCenter_vk_band", "string");// Vk绑定

		public final static int accountCenterAccountName = lookupResourceId("hw_accountCenter_account_name", "string");// account
		public final static int accountCenterAccountBalance = lookupResourceId("hw_accountCenter_account_balance", "string");// balance

		public final static int walletInstallTip = lookupResourceId("hw_wallet_install_tip", "string");// install tip
		public final static int walletReinstallTip = lookupResourceId("hw_wallet_reinstall_tip", "string");// reinstall tip
		public final static int walletUpdateTip = lookupResourceId("hw_wallet_update_tip", "string");// update tip

		public final static int shareHadReward = lookupResourceId("hw_share_had_reward", "string");// 已领取奖励
		public final static int shareHadRewardAgain = lookupResourceId("hw_share_had_reward_again", "string");// 再次领取奖励

		public final static int pleaseLikeFirst = lookupResourceId("hw_please_like_first", "string");// 请先点赞
		public final static int collectingLike = lookupResourceId("hw_collecting_like", "string");// 收集点赞

		/**
		 * This id is resolved through the same SDK singleton as every other field. Reading it
		 * initializes the whole Strings holder and so calls QuickGameSDKImpl.getInstance(). It can
		 * therefore be read only once that instance is able to resolve names.
		 */
		public final static int initError = lookupResourceId("hw_init_error", "string");// 初始化失败

		// Facebook Login,Like,Share,Invite
		public final static int facebookLoginSuccess = lookupResourceId("hw_facebook_login_success", "string");// Facebook login tp success
		public final static int facebookLoginCancel = lookupResourceId("hw_facebook_login_cancel", "string");// Facebook login tp cancel
		public final static int facebookLoginError = lookupResourceId("hw_facebook_login_error", "string");// Facebook login tp error

		public final static int facebookLikeSuccess = lookupResourceId("hw_facebook_like_success", "string");// Facebook like tp success
		public final static int facebookUnlikeSuccess = lookupResourceId("hw_facebook_unlike_success", "string");// Facebook unlike tp success
		/**
		 * The key passed here is hw_facebook_like_cancel. Only the key string decides which
		 * resource this field receives; the field's name plays no part in the lookup.
		 */
		public final static int facebookLikeNotInstall = lookupResourceId("hw_facebook_like_cancel", "string");// Facebook tp like cancel
		public final static int facebookLikeError = lookupResourceId("hw_facebook_like_error", "string");// Facebook like tp error

		public final static int facebookShareSuccess = lookupResourceId("hw_facebook_share_success", "string");// Facebook share tp sucess
		public final static int facebookShareCancel = lookupResourceId("hw_facebook_share_cancel", "string");// Facebook share tp cancel
		public final static int facebookShareError = lookupResourceId("hw_facebook_share_error", "string");// Facebook share tp error

		public final static int facebookInviteSuccess = lookupResourceId("hw_facebook_invite_success", "string");// Facebook invite tp success
		public final static int facebookInviteCancel = lookupResourceId("hw_facebook_invite_cancel", "string");// Facebook invite tp cancel
		public final static int facebookInviteError = lookupResourceId("hw_facebook_invite_error", "string");// Facebook invite tp error

		// 悬浮窗权限
		public final static int openFloatingWindowPermission = lookupResourceId("hw_open_floating_window_permission", "string");// 此游戏需要在其他应用的顶层显示

	}

	/**
	 * Holds drawable ids, each resolved with type "drawable", all at once when this holder is
	 * first read. It initializes independently of Strings, so code that reads only drawables never
	 * triggers the string lookups. These ints are resource ids, not Drawable objects: callers
	 * still load the drawable through the platform's resource APIs.
	 */
	public final static class Drawables {
		public final static int buttonSendBgSelector = lookupResourceId("hw_button_send_bg_selector", "drawable");// code发送按钮背景

		public final static int buttonSendBgUnclickable = lookupResourceId("hw_button_send_bg_unclickable", "drawable");// code发送按钮不可点击背景

		public final static int eyeClose = lookupResourceId("hw_eye_close", "drawable");// 闭眼

		public final static int eyeOpen = lookupResourceId("hw_eye_open", "drawable");// 睁眼

		public final static int inputboxBgError = lookupResourceId("hw_inputbox_bg_error", "drawable");// 异常inputbox背景

		public final static int inputboxBgNormal = lookupResourceId("hw_inputbox_bg_normal", "drawable");// 正常inputbox背景

		public final static int inputboxBgPressed = lookupResourceId("hw_inputbox_bg_pressed", "drawable");// 点击inputbox背景

		public final static int btnLikeGiftSelector = lookupResourceId("hw_btn_like_gift_selector", "drawable");// like gift btn selector

		public final static int btnShareGiftSelector = lookupResourceId("hw_btn_share_gift_selector", "drawable");// share gift btn selector

		public final static int btnInviteGiftSelector = lookupResourceId("hw_btn_invite_gift_selector", "drawable");// invite gift btn selector

		/**
		 * The Simple variants pass keys ending in _simple, so they are separate drawables from the
		 * three selectors above and can be styled independently. All six are resolved together
		 * when this holder is first initialized.
		 */
		public final static int btnLikeGiftSelectorSimple = lookupResourceId("hw_btn_like_gift_selector_simple", "drawable");// like gift btn selector

		public final static int btnShareGiftSelectorSimple = lookupResourceId("hw_btn_share_gift_selector_simple", "drawable");// share gift btn selector

		public final static int btnInviteGiftSelectorSimple = lookupResourceId("hw_btn_invite_gift_selector_simple", "drawable");// invite gift btn selector

		public final static int icoReadMail = lookupResourceId("hw_ico_read_mail", "drawable");// 已读邮件

		public final static int btnClaimSelector = lookupResourceId("hw_btn_claim_selector", "drawable");// btn claim selector

		public final static int likeGift = lookupResourceId("hw_like_gift", "drawable");// like gift ico

		public final static int unfini = lookupResourceId("hw_unfini", "drawable");// not finished ico

		public final static int giftClaimed = lookupResourceId("hw_gift_claimed", "drawable");// gift claimed

		/**
		 * This key uses the ic_stat_ prefix rather than hw_. The host app must ship a drawable
		 * named exactly ic_stat_ic_notification, since the lookup neither adds nor strips any
		 * prefix.
		 */
		public final static int statNotificationIcon = lookupResourceId("ic_stat_ic_notification", "drawable");// noti icon

	}

	/**
	 * Holds layout ids, each resolved with type "layout". A layout id names a whole inflatable
	 * file, while the view ids that code looks up inside it come from Ids. A findViewById call
	 * with one of those ids finds a view only if the layout that was inflated declares that id.
	 */
	public final static class Layouts {
		public final static int activityAccountcenter = lookupResourceId("hw_activity_accountcenter", "layout");

		public final static int activityChangepassword = lookupResourceId("hw_activity_changepassword", "layout");

		public final static int activityGoogleplay = lookupResourceId("hw_activity_googleplay", "layout");

		public final static int activityPayment = lookupResourceId("hw_activity_payment", "layout");
		
		public final static int activityPaymentmethod = lookupResourceId("hw_activity_paymentmethod", "layout");

		public final static int dialogPromptLoginSuccess = lookupResourceId("hw_dialog_prompt_login_success", "layout");

		public final static int dialogPromptWaiting = lookupResourceId("hw_dialog_prompt_waiting", "layout");

		public final static int fragmentBindemailBind = lookupResourceId("hw_fragment_bindemail_bind", "layout");

		public final static int fragmentBindemailSendcode = lookupResourceId("hw_fragment_bindemail_sendcode", "layout");
		
		public final static int fragmentGametips = lookupResourceId("hw_fragment_gametips", "layout");

		public final static int fragmentLogin = lookupResourceId("hw_fragment_login", "layout");

		public final static int fragmentKoreaLogin = lookupResourceId("hw_fragment_korea_login", "layout");
		
		public final static int fragmentRegister = lookupResourceId("hw_fragment_register", "layout");

		public final static int fragmentResetpasswordReset = lookupResourceId("hw_fragment_resetpassword_reset", "layout");

		public final static int fragmentResetpasswordSendcode = lookupResourceId("hw_fragment_resetpassword_sendcode", "layout");

		public final static int fragmentAnnounce = lookupResourceId("hw_fragment_announce", "layout");

		public final static int fragmentAnnounceDetail = lookupResourceId("hw_fragment_announce_detail", "layout");

		//>> 账号注销——苏醒
		public final static int fragmentIsReallyDestroyAccount = lookupResourceId("hw_fragment_is_really_destroy_account", "layout");

		public final static int fragmentTrashAccountSuccess = lookupResourceId("hw_fragment_trash_account_success", "layout");

		public final static int fragmentNoticeTrashed = lookupResourceId("hw_fragment_notice_trashed", "layout");

		public final static int fragmentAccountRecoverSuccess = lookupResourceId("hw_fragment_account_recover_success", "layout");

		//<< 账号注销——苏醒

		public final static int qgListviewItem = lookupResourceId("qg_listview_item", "layout");

		public final static int activityBindEmail = lookupResourceId("hw_activity_bind_email", "layout");

		public final static int activityBindFacebook = lookupResourceId("hw_activity_bind_facebook", "layout");

		public final static int activityPaymentmethodItemDiscount = lookupResourceId("hw_activity_paymentmethod_item_discount", "layout");

		public final static int viewOfficialRecharge = lookupResourceId("hw_view_official_recharge", "layout");

		public final static int activityGift = lookupResourceId("hw_activity_gift", "layout");

		public final static int recycleViewItemInvite = lookupResourceId("hw_recycle_view_item_invite", "layout");

		public final static int recycleViewItemLike = lookupResourceId("hw_recycle_view_item_like", "layout");

		public final static int fragmentLikeGift = lookupResourceId("hw_fragment_like_gift", "layout");

		public final static int fragmentShareGift = lookupResourceId("hw_fragment_share_gift", "layout");

		public final static int fragmentInviteGift = lookupResourceId("hw_fragment_invite_gift", "layout");

		public final static int dialogFragmentInfo = lookupResourceId("hw_dialog_fragment_info", "layout");

		public final static int layoutAgree = lookupResourceId("hw_layout_agree", "layout");

	}

	/**
	 * Holds view ids, each resolved with type "id". On Android, id names share one app-wide
	 * namespace, so each name here resolves to a single integer however many layouts declare a
	 * view with that id. Which view a lookup returns depends on the view hierarchy it is called
	 * on, not on this value.
	 */
	public final static class Ids {
		public final static int btSubmit = lookupResourceId("bt_submit", "id");

		public final static int cbAgree = lookupResourceId("cb_agree", "id");

		public final static int cbIgnore = lookupResourceId("cb_ignore", "id");

		public final static int etCode = lookupResourceId("et_code", "id");

		public final static int etEmail = lookupResourceId("et_email", "id");

		public final static int etNewPw = lookupResourceId("et_new_pw", "id");

		public final static int etOldPw = lookupResourceId("et_old_pw", "id");

		public final static int etPassword = lookupResourceId("et_password", "id");

		public final static int flBack = lookupResourceId("fl_back", "id");
		
		public final static int redeemBack = lookupResourceId("redeem_back", "id");

		public final static int flEmail = lookupResourceId("fl_email", "id");

		public final static int flExit = lookupResourceId("fl_exit", "id");

		public final static int flPassword = lookupResourceId("fl_password", "id");

		public final static int flGoogle = lookupResourceId("fl_google", "id");

		public final static int flFb = lookupResourceId("fl_fb", "id");

		public final static int flNv = lookupResourceId("fl_nv", "id");

		public final static int flGuest = lookupResourceId("fl_guest", "id");

		public final static int flExitKorea = lookupResourceId("fl_exit_korea", "id");

		public final static int tvGoogleLogin = lookupResourceId("tv_google_login", "id");

		public final static int tvGoogleLoginNew = lookupResourceId("tv_google_login_new", "id");

		public final static int tvFbLogin = lookupResourceId("tv_fb_login", "id");

		public final static int tvFbLoginNew = lookupResourceId("tv_fb_login_new", "id");

		public final static int tvNvLogin = lookupResourceId("tv_nv_login", "id");

		public final static int tvFreePlayLogin = lookupResourceId("tv_freePlay_login", "id");

		public final static int ibFacebook = lookupResourceId("ib_facebook", "id");

		public final static int ibGoogle = lookupResourceId("ib_google", "id");

		public final static int ivFbLoginNew = lookupResourceId("iv_fb_login_new", "id");

		public final static int ivGoogleLoginNew = lookupResourceId("iv_google_login_new", "id");

		public final static int ibNaver = lookupResourceId("ib_naver", "id");

		public final static int ibTwitter = lookupResourceId("ib_twitter", "id");

		public final static int ibLine = lookupResourceId("ib_line", "id");

		public final static int ibVk = lookupResourceId("ib_vk", "id");

		public final static int ivCodeClear = lookupResourceId("iv_code_clear", "id");

		public final static int ivEmail = lookupResourceId("iv_email", "id");

		public final static int ivEmailClear = lookupResourceId("iv_email_clear", "id");

		public final static int ivPassword = lookupResourceId("iv_password", "id");

		public final static int ivPasswordClear = lookupResourceId("iv_password_clear", "id");

		public final static int ivPasswordEye = lookupResourceId("iv_password_eye", "id");

		public final static int llCode = lookupResourceId("ll_code", "id");

		public final static int llEmail = lookupResourceId("ll_email", "id");

		public final static int llPassword = lookupResourceId("ll_password", "id");

		public final static int tvChangePassword = lookupResourceId("tv_changePassword", "id");

		public final static int tvCodeResend = lookupResourceId("tv_code_resend", "id");

		public final static int tvContent = lookupResourceId("tv_content", "id");

		public final static int tvContinue = lookupResourceId("tv_continue", "id");

		public final static int tvFocus = lookupResourceId("tv_focus", "id");

		public final static int tvForgot = lookupResourceId("tv_forgot", "id");

		public final static int tvFreePlay = lookupResourceId("tv_freePlay", "id");

		public final static int tvUseCdKey = lookupResourceId("tv_useCdKey", "id");

		public final static int tvGooglePlay = lookupResourceId("tv_googlePlay", "id");

		public final static int tvOneStore = lookupResourceId("tv_oneStore", "id");

		public final static int tvLogin = lookupResourceId("tv_login", "id");

		public final static int tvLogoutAccount = lookupResourceId("tv_logoutAccount", "id");

		public final static int tvGetCdKey = lookupResourceId("tv_getCdKey", "id");

		public final static int tvNotice = lookupResourceId("tv_notice", "id");

		public final static int tvOtherPayment = lookupResourceId("tv_otherPayment", "id");

		public final static int tvRegister = lookupResourceId("tv_register", "id");

		public final static int tvSignUp = lookupResourceId("tv_signUp", "id");

		public final static int tvUserAgreement = lookupResourceId("tv_user_agreement", "id");

		public final static int tvSubmit = lookupResourceId("tv_submit", "id");
		
		public final static int tvTitle = lookupResourceId("tv_title", "id"); 

		public final static int tvUserName = lookupResourceId("tv_userName", "id");

		public final static int wvPay = lookupResourceId("wv_pay", "id");

		public final static int btYes = lookupResourceId("bt_yes", "id");

		public final static int btNo = lookupResourceId("bt_no", "id");

		public final static int lv = lookupResourceId("lv", "id");

		public final static int cb = lookupResourceId("cb", "id");

		public final static int itemTv = lookupResourceId("item_tv", "id");

		public final static int itemGo = lookupResourceId("item_go", "id");

		public final static int yesDetail = lookupResourceId("yes_detail", "id");

		public final static int agreementTitle = lookupResourceId("agreement_title", "id");

		public final static int hwBtnDestroyAccountYes = lookupResourceId("hw_btn_destroy_account_yes", "id");

		public final static int hwBtnDestroyAccountMo = lookupResourceId("hw_btn_destroy_account_mo", "id");

		public final static int hwImgDestroyAccountClose = lookupResourceId("hw_img_destroy_account_close", "id");

		public final static int ttDestroyAccountRoleNameAndLv = lookupResourceId("tt_destroy_account_role_name_and_lv", "id");

		public final static int hwImgChoseTrashAccountSuccess = lookupResourceId("hw_img_chose_trash_account_success", "id");

		public final static int hwBtnTrashAccountSuccess = lookupResourceId("hw_btn_trash_account_success", "id");

		public final static int hwImgNoticeTrashedClose = lookupResourceId("hw_img_notice_trashed_close", "id");

		public final static int hwBtnNoticeTrashedOk = lookupResourceId("hw_btn_notice_trashed_ok", "id");

		public final static int hwBtnNoticeTrashedCancel = lookupResourceId("hw_btn_notice_trashed_cancel", "id");

		public final static int hwImgRecoverAccountLayoutClose = lookupResourceId("hw_img_recover_account_layout_close", "id");

		public final static int hwBtnRecoverAccountSuccessOk = lookupResourceId("hw_btn_recover_account_success_ok", "id");

		public final static int hwBtnRecoverAccountSuccessCancel = lookupResourceId("hw_btn_recover_account_success_cancel", "id");

		public final static int btnGetCdkeyCopy = lookupResourceId("btn_get_cdkey_copy", "id");

		public final static int btnGetCdkeyOk = lookupResourceId("btn_get_cdkey_ok", "id");

		public final static int cdkeyUid = lookupResourceId("cdkey_uid", "id");

		public final static int cdkeyCode = lookupResourceId("cdkey_code", "id");

		public final static int tvBindStatus = lookupResourceId("tv_bindStatus", "id");

		public final static int tvEmailBind = lookupResourceId("tv_email_bind", "id");

		public final static int tvEmail = lookupResourceId("tv_email", "id");

		public final static int tvFacebook = lookupResourceId("tv_facebook", "id");

		public final static int tvFacebookBind = lookupResourceId("tv_facebook_bind", "id");

		public final static int tvGoogleplus = lookupResourceId("tv_googleplus", "id");

		public final static int tvGoogleplusBind = lookupResourceId("tv_googleplus_bind", "id");

		public final static int tvNaver = lookupResourceId("tv_naver", "id");

		public final static int tvNaverBind = lookupResourceId("tv_naver_bind", "id");

		public final static int tvTwitter = lookupResourceId("tv_twitter", "id");

		public final static int tvTwitterBind = lookupResourceId("tv_twitter_bind", "id");

		public final static int tvLine = lookupResourceId("tv_line", "id");

		public final static int tvLineBind = lookupResourceId("tv_line_bind", "id");

		public final static int tvVk = lookupResourceId("tv_vk", "id");

		public final static int tvVkBind = lookupResourceId("tv_vk_bind", "id");

		public final static int tvUserNameCenter = lookupResourceId("tv_userNameCenter", "id");

		public final static int tvAmountCenter = lookupResourceId("tv_amountCenter", "id");

		public final static int tvAccountCenterNotice = lookupResourceId("tv_accountCenter_notice", "id");
		
		/**
		 * These accountCenter_ view ids differ from the hw_accountCenter_ string keys only by
		 * prefix and resource type. Because the type argument keeps resource kinds apart, an id
		 * and a string could even share a full name without colliding.
		 */
		public final static int accountCenterGoogle = lookupResourceId("accountCenter_google", "id");
		
		public final static int accountCenterNaver = lookupResourceId("accountCenter_naver", "id");
		
		public final static int accountCenterFacebook = lookupResourceId("accountCenter_facebook", "id");
		
		/**
		 * Strings declares a field with this same name, resolved as a string. This one is a view
		 * id, so passing it where a string id is expected compiles without error but refers to the
		 * wrong kind of resource.
		 */
		public final static int accountCenterEmail = lookupResourceId("accountCenter_email", "id");
		
		public final static int accountCenterAccount = lookupResourceId("accountCenter_account", "id");

		public final static int accountCenterCdkey = lookupResourceId("accountCenter_cdkey", "id");

		public final static int accountCenterTwitter = lookupResourceId("accountCenter_twitter", "id");

		public final static int accountCenterLine = lookupResourceId("accountCenter_line", "id");

		public final static int accountCenterVk = lookupResourceId("accountCenter_vk", "id");
		
		public final static int cdkeyKong = lookupResourceId("cdkey_kong", "id");

		public final static int tvDiscountPayment = lookupResourceId("tv_discountPayment", "id");
		
		public final static int tvItemDiscount = lookupResourceId("tv_item_discount", "id");

		public final static int llForgotRegist = lookupResourceId("ll_forgot_regist", "id");
		
		public final static int llGg = lookupResourceId("ll_gg", "id");
		
		public final static int etCdkey = lookupResourceId("et_cdkey", "id");

		public final static int cdkeyEditLayout = lookupResourceId("cdkey_edit_layout", "id");

		public final static int emailPasswordLayout = lookupResourceId("email_password_layout", "id");

		public final static int flEmailMore = lookupResourceId("fl_email_more", "id");

		public final static int ivEmailMore = lookupResourceId("iv_email_more", "id");

		public final static int hwFlContainer = lookupResourceId("hw_fl_container", "id");

		public final static int hwFacebookShareClose = lookupResourceId("hw_facebook_share_close", "id");

		public final static int hwTvActivityInfo = lookupResourceId("hw_tv_activity_info", "id");

		public final static int hwTopBar = lookupResourceId("hw_top_bar", "id");

		public final static int hwIvFacebookLike = lookupResourceId("hw_iv_facebook_like", "id");

		public final static int hwIvFacebookShare = lookupResourceId("hw_iv_facebook_share", "id");

		public final static int hwLikeTvMain = lookupResourceId("hw_like_tv_main", "id");

		public final static int hwLikeTvSub = lookupResourceId("hw_like_tv_sub", "id");

		public final static int hwLikeIvPraise = lookupResourceId("hw_like_iv_praise", "id");

		public final static int hwLikeIvUnfini = lookupResourceId("hw_like_iv_unfini", "id");

		public final static int hwInviteTvMain = lookupResourceId("hw_invite_tv_main", "id");

		public final static int hwInviteTvSub = lookupResourceId("hw_invite_tv_sub", "id");

		public final static int hwInviteIvMail = lookupResourceId("hw_invite_iv_mail", "id");

		public final static int hwInviteIvAward = lookupResourceId("hw_invite_iv_award", "id");

		public final static int hwInviteNumCur = lookupResourceId("hw_invite_num_cur", "id");

		public final static int hwInviteNumTotal = lookupResourceId("hw_invite_num_total", "id");

		public final static int hwInviteNumLayout = lookupResourceId("hw_invite_num_layout", "id");

		public final static int hwListViewInvertGift = lookupResourceId("hw_list_view_invert_gift", "id");

		public final static int hwListViewLikeGift = lookupResourceId("hw_list_view_like_gift", "id");

		public final static int hwWebview = lookupResourceId("hw_webview", "id");

		public final static int hwShareImage = lookupResourceId("hw_share_image", "id");

		public final static int hwDialogFragmentContent = lookupResourceId("hw_dialog_fragment_content", "id");

		public final static int closeBtn = lookupResourceId("close_btn", "id");

		public final static int simpleAgree = lookupResourceId("simple_agree", "id");
		
		/**
		 * official_recharge_web is an id resource, distinct from the official_recharge string key
		 * in Strings. Both go through the same lookup method, but the type argument sends them to
		 * different resource types.
		 */
		public final static int officialRechargeWeb = lookupResourceId("official_recharge_web", "id");

	}

	/**
	 * Holds color ids, each resolved with type "color". The values are resource ids, not ARGB
	 * colors. They must be turned into a color through the platform's resource APIs before use;
	 * painting with one directly would use the id number as the color.
	 */
	public final static class Colors {
		public final static int loginButtonForgotTextColorNormal = lookupResourceId("hw_login_button_forgot_textColor_normal", "color");

		public final static int loginButtonForgotTextColorPressed = lookupResourceId("hw_login_button_forgot_textColor_pressed", "color");

		public final static int floatBlue = lookupResourceId("hw_floatBlue", "color");


	}

	/**
	 * Holds style ids, each resolved with type "style". These keys are capitalized, and names are
	 * matched exactly, so QGTransparent and AlertDialog must be declared with that same case in
	 * the host's styles.
	 */
	public final static class Styles {
		public final static int qgTransparent = lookupResourceId("QGTransparent", "style");
		
		/**
		 * AlertDialog here is only a resource name passed as text. It resolves to the host's style
		 * of that name, not to any platform class that shares the name.
		 */
		public final static int alertDialog = lookupResourceId("AlertDialog", "style");
	}

	/**
	 * Single entry point for every field initializer in the nested holders, which can call this
	 * private method because they are nested inside this class. It keeps no cache of its own; the
	 * holders' static final fields serve as the cache. If getInstance or getResourceId throws a
	 * runtime exception during a holder's initialization, the first read of that holder fails with
	 * ExceptionInInitializerError. Every later read fails with NoClassDefFoundError, so the holder
	 * stays unusable while the class is loaded.
	 */
	private static int lookupResourceId(String key, String type) {
		// 调用QuickGameSDKImpl，获取资源Id
		return QuickGameSDKImpl.getInstance().getResourceId(key, type);
	}
}
