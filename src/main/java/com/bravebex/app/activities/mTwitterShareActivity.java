/*
 * Empty subclass of TwitterShareActivity; it inherits all behavior unchanged.
 */
package com.bravebex.app.activities;

import com.bravebex.boothcore.activities.TwitterShareActivity;

public class mTwitterShareActivity	extends 	TwitterShareActivity 
{
}
