package com.bravebex.app.activities;

import com.bravebex.boothcore.activities.CameraActivity;

/**
 * Adds no behaviour; everything comes from CameraActivity.
 */
public class mCameraActivity	extends 	CameraActivity 
{
}
