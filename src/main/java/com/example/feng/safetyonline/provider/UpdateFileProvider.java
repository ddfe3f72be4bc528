/*
 * Subclasses the support-library FileProvider with nothing added or overridden.
 */
package com.example.feng.safetyonline.provider;

import android.support.v4.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
