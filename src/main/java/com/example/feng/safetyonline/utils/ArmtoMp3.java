/*
 * Empty class that declares no fields or methods at all.
 */
package com.example.feng.safetyonline.utils;

public class ArmtoMp3 {
}
