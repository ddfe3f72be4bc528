/*
 * Empty class that declares no fields or methods at all.
 */
package com.example.feng.safetyonline.service.bean;

public class GotoSever {}
