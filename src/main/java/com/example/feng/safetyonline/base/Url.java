/*
 * Request address constants; login is built from host once, when User is first loaded, so later
 * changes to host leave it unchanged.
 */
package com.example.feng.safetyonline.base;

public class Url {

//  host地址名称
  public static String host="";

//  用户业务
   public static class User{
//    登录
     public static String login=""+host;
   }

}
