/*
 * Holds what a login returns about the user: token, ids, names, avatar, level, profile fields,
 * score, vip end time, password flag and push account, plus a list of schools. Every value except
 * level and the school list is a String with a getter and setter.
 */
package com.yw.babyhome.bean;

import java.util.ArrayList;
import java.util.List;

public class LoginBean {

    public String token;
    public String user_id;
    public String username;
    public String nickname;
    public String avatar;
    public String level_name;
    /**
     * level is an int, while level_name is a separate String; nothing here keeps the two in step.
     */
    public int level;
    public String gender;
    public String birthday;
    public String bio;
    public String score;
    /**
     * vip_etime and score stay Strings, so any date or number math needs parsing by the caller
     * first.
     */
    public String vip_etime;
    /**
     * is_pwd is a String, not a boolean, so compare its text rather than testing it as a flag.
     */
    public String is_pwd;
    public String push_account;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getLevel_name() { return level_name; }
    public void setLevel_name(String level_name) { this.level_name = level_name; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getBio() { return bio; }
    public void setBio(String bio) { this.bio = bio; }
    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }
    public String getVip_etime() { return vip_etime; }
    public void setVip_etime(String vip_etime) { this.vip_etime = vip_etime; }
    public String getIs_pwd() { return is_pwd; }
    public void setIs_pwd(String is_pwd) { this.is_pwd = is_pwd; }
    public String getPush_account() { return push_account; }
    public void setPush_account(String push_account) { this.push_account = push_account; }

    /**
     * Starts as an empty list, so getSchoolListBeans returns a usable list before anything is
     * added. There is no setter, so callers fill the returned list in place, though the public
     * field can still be replaced.
     */
    public List<SchoolListBean> schoolListBeans = new ArrayList<>();

    public List<SchoolListBean> getSchoolListBeans() { return schoolListBeans; }
}
