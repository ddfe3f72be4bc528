/*
 * Has no fields, so an instance carries nothing but its type.
 */
package com.example.feng.safetyonline.bean;

public class ArrivedBean {
}
