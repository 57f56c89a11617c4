package com.bravebex.app.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.Display;

import com.bravebex.common.PhotoRenderer;

final class LoadingTask extends AsyncTask 
{
	final mComputeActivity	activity;
	LoadingTask(mComputeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		double startingTime = System.currentTimeMillis();
		Display display = activity.getWindowManager().getDefaultDisplay();
		// Tasks run one after the other, so a cancelled task's compute has ended by now.
		if(!activity.computed)
			PhotoRenderer.render(activity.getApplicationContext(), display.getWidth(), display.getHeight());
		activity.computed = true;
		// Keeps the loading screen up for at least 3000 ms from the start, including the time
		// render takes.
		while(System.currentTimeMillis() - startingTime < 3000.0)
			continue;
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		// AsyncTask does not call this after cancel, so pausing never opens the result screen.
		Intent intent = new Intent(activity, mResultActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
