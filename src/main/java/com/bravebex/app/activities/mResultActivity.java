package com.bravebex.app.activities;

import com.bravebex.boothcore.activities.ResultActivity;

/**
 * Adds no behaviour; everything comes from ResultActivity.
 */
public class mResultActivity	extends 	ResultActivity 
{
}
