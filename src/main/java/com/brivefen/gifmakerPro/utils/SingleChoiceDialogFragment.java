package com.brivefen.gifmakerPro.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.brivefen.gifmakerPro.R;
import com.brivefen.gifmakerPro.gifffy.GiffyFragment;

/**
 * Shows the categories from AppConstants.GIF_CATEGORIES. The target fragment must be a
 * GiffyFragment, or the cast in the listener fails.
 */
public class SingleChoiceDialogFragment extends DialogFragment {

	DialogInterface.OnClickListener selectItemListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog,
				int selectedPosition) {

			// The search entry is not remembered as the selected category
			if (!"Search..".equalsIgnoreCase(AppConstants.GIF_CATEGORIES[selectedPosition].toString())) {
				// Remembered so the dialog reopens with this entry checked.
				AppSharedPrefreance.saveIntPrefernce(AppSharedPrefreance.SELECTED_POS,
						selectedPosition);
			}

			((GiffyFragment) getTargetFragment())
					.setSelectedFromDialog(AppConstants.GIF_CATEGORIES[selectedPosition].toString());
			// Picking an item closes the dialog immediately, so no confirm button is needed.
			dialog.dismiss();

		}

	};

	/**
	 * Backs the button labelled cancel; it only closes the dialog and changes nothing.
	 */
	class PositiveButtonClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}

	}

	/**
	 * Creates the single choice dialog.
	 * 
	 * @param savedInstanceState
	 *            Contains information about the Dialog's previous state.
	 * @return A Dialog instance.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder singleChoiceDialogBuilder = new AlertDialog.Builder(
				getActivity());

		// Sets the dialog's title
		singleChoiceDialogBuilder.setTitle(getString(R.string.select_option));

		// Set the single choice dialog's positive button
		singleChoiceDialogBuilder.setPositiveButton(getString(R.string.cancel),
				new PositiveButtonClickListener());

		// presetSelectedValue is the value that's selected when the dialog
		// first appears

		int presetSelectedValue = 0;

		// Defaults to 0, the first category. Because "Search.." is never saved, the preset never
		// points at it.
		presetSelectedValue = AppSharedPrefreance
				.fetchIntPrefernce(AppSharedPrefreance.SELECTED_POS,
						presetSelectedValue);

		singleChoiceDialogBuilder.setSingleChoiceItems(
				AppConstants.GIF_CATEGORIES, presetSelectedValue,
				selectItemListener);

		// Create and return the single choice dialog
		return singleChoiceDialogBuilder.create();
	}

}
