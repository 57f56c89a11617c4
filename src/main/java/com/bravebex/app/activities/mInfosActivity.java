package com.bravebex.app.activities;

import com.bravebex.boothcore.activities.InfosActivity;

/**
 * Adds no behaviour; everything comes from InfosActivity.
 */
public class mInfosActivity	extends 	InfosActivity 
{
}
