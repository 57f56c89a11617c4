/*
 * Recomputes the remaining message length on every edit of the share screen's message field. It
 * stores the count in activity.charactersLeft and writes a formatted label into the activity's
 * counter view.
 */
package com.bravebex.boothcore.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.bravebex.common.ResourceIds;

final class CharacterCounterWatcher
	implements TextWatcher
{
	final TwitterShareActivity activity;

	CharacterCounterWatcher(final TwitterShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
		// The limit is 102 characters, and the count goes negative past it: a 110-character
		// message gives 102 - 110 = -8. Only afterTextChanged does work, so the count reflects the
		// text after each whole edit.
		activity.charactersLeft = 102 - activity.messageEditText.getText().toString().length();
		activity.charactersTextView.setText(String.format(activity.getString(ResourceIds.stringId("characters_left")), activity.charactersLeft));
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{}
}
