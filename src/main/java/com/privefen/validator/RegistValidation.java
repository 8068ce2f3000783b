/*
 * Checks a User's registration fields and stops at the first rule that fails, keeping that rule's
 * message for getErrorMsg. Constructing it with excludePwd set to true skips both password rules.
 * This suits forms that carry no password.
 */
package com.privefen.validator;

import com.privefen.model.User;
import com.privefen.util.StringUtils;

public class RegistValidation {
    private User user;

    private boolean excludePwd = false;
    private String errorMsg;

    public RegistValidation(User user) {
        this.user = user;
    }

    public RegistValidation(User user,boolean excludePwd){
        this(user);
        this.excludePwd = excludePwd;
    }


    /**
     * 依次校验公司名称、注册法人、手机号、保证金、密码及重复密码
     */
    public boolean validate() {
        boolean ok = false;
        // All presence checks run before any format check, so an empty value is reported as
        // missing and never as invalid. For example, mobile "" fails here and never reaches
        // isMobile.
        if(StringUtils.isEmpty(user.getComname())){
            errorMsg = "公司名称不能为空";
        }else if(StringUtils.isEmpty(user.getNickname())){
            errorMsg = "注册法人不能为空";
        }else if(StringUtils.isEmpty(user.getMobile())){
            errorMsg = "手机号不能为空";
        }else  if(user.getGuarantee() == null){
            errorMsg = "保证金不能为空";
        }else if(!excludePwd && StringUtils.isEmpty(user.getPassword())){
            errorMsg = "密码不能为空";
        } else if(!StringUtils.isMobile(user.getMobile())){
            errorMsg = "手机号码不合法";
        }else if(!StringUtils.isNumber("" + user.getGuarantee())){
            errorMsg = "请输入有效的保证金";
        }else if(!excludePwd && !user.getPassword().equals(user.getRepassword())){
            errorMsg = "两次输入密码不一致";
        } else{
            ok = true;
        }

        return ok;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
