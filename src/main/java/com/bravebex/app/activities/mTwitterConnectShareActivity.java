/*
 * Empty subclass of TwitterConnectShareActivity; it inherits all behavior unchanged.
 */
package com.bravebex.app.activities;

import com.bravebex.boothcore.activities.TwitterConnectShareActivity;

public class mTwitterConnectShareActivity	extends 	TwitterConnectShareActivity 
{
}
