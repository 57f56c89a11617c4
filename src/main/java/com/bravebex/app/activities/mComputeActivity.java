package com.bravebex.app.activities;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bravebex.common.ResourceIds;

/**
 * 
 * Please note that the use of AsyncTask must
 * be run in the UI thread. Virtually all of
 * its callback methods are called in the UI thread.
 *
 */
public class mComputeActivity extends Activity {

	private LoadingTask			loadingTask;
	/** Set once the photo is computed, so that a task started again after a pause only waits */
	volatile boolean			computed;
    AnimationDrawable			animation;
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    // Must come before setContentView, or Android throws.
	    requestWindowFeature(Window.FEATURE_NO_TITLE); 
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(ResourceIds.layoutId("compute_activity"));

	    ImageView computeImage = (ImageView) findViewById(ResourceIds.viewId("animationImageView"));
	    computeImage.setBackgroundResource(ResourceIds.drawableId("loading_animation"));

	    // The drawable must be an animation-list, or this cast throws ClassCastException.
	    animation = (AnimationDrawable) computeImage.getBackground();
	    // Start the animation from the view's message queue.
	    computeImage.post(new AnimationStarter(this));
	    
	    // The task is created and run on the UI thread, as AsyncTask requires.
	    loadingTask = new LoadingTask(this);
	    loadingTask.execute();
	}
	
	@Override
	protected void onPause() 
	{
		// This stops mResultActivity from being started once the user has left this screen.
		if(loadingTask != null)
			loadingTask.cancel(true);
		
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Back on this screen after a pause: the cancelled task starts again.
		if(loadingTask.isCancelled())
		{
			loadingTask = new LoadingTask(this);
			loadingTask.execute();
		}
	}
}
