package xslz;

/***
 登录SDK
 */
 public interface  ILoginSDK
{
    //登录
    void login();
    //登出//obj=userdata
    void logout(String obj);

    //登陆成功//obj=withUserData
    void onLoginSuccess(String obj);
    //登陆失败//obj=msg
    void onLoginFailed(String obj);
}
