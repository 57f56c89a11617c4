package com.bravebex.app.activities;

import com.bravebex.boothcore.activities.HomeActivity;

/**
 * Adds no behaviour; everything comes from HomeActivity.
 */
public class mHomeActivity	extends 	HomeActivity 
{
}
