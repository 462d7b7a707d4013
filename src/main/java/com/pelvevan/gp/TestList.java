/*
 * Runs a one-item in-app purchase for the hints product and then closes itself. onCreate builds
 * the billing helper from the key assembled by VarsLocal and starts its asynchronous setup. The
 * setup callback queries the inventory. The inventory callback then either stores the token of a
 * purchase already owned, or shows a wait dialog and launches the purchase flow. The purchase
 * screen reports back through onActivityResult, which hands the result to the helper, and the
 * purchase listener stores the new token. The token goes into the paymentid column of the inapp
 * table, and each finish here is preceded by setResult with RESULT_OK and an empty Intent, so a
 * caller learns of a purchase from that table, not from the result code.
 */
package com.pelvevan.gp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.pelvevan.gp.util.IabHelper;
import com.pelvevan.gp.util.IabResult;
import com.pelvevan.gp.util.Inventory;
import com.pelvevan.gp.util.Purchase;

public class TestList extends Activity { 
	/**
	 * Billing helper, created in onCreate; each callback below treats a null value as disposed and
	 * closes the activity at once.
	 */
	IabHelper mHelper;
	AlertDialog.Builder builder;
	/**
	 * Progress dialog covering the screen during the purchase flow; only setWaitScreen shows or
	 * dismisses it.
	 */
	ProgressDialog dialog; 
	/**
	 * Passed to launchPurchaseFlow and handed back to onActivityResult, which forwards it to the
	 * helper so the result can be matched to the request.
	 */
	final static int RC_REQUEST = 10001; // arbitrary code number for our app
	/**
	 * Product id used for the inventory lookup and the purchase request; the same string is also
	 * sent as the developer payload.
	 */
	static final String SKU_HINTS = "turnem_pro_hints";
    final static String TAG = "Billing";

	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Runs when the inventory query started at the end of setup completes, and chooses between
		// recording an owned purchase and starting a new one.
		public void onQueryInventoryFinished(
				IabResult result, Inventory inventory
		) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) 
            {
            	Intent data = new Intent();
				setResult(Activity.RESULT_OK, data);
            	finish();
            	
            	return;
            }

            if (result.isFailure()) 
            {
                complain("Failed to query inventory: " + result);
            	Intent data = new Intent();
				setResult(Activity.RESULT_OK, data);
                finish();
                return;
            }

            // Check for Hints purchases.
            Purchase premiumPurchase = inventory.getPurchase(SKU_HINTS);
            // An owned hints purchase is recorded and the activity closes without showing the
            // purchase screen.
            if (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase)) 
            {
            	DBAdapter dba = new DBAdapter(TestList.this, "/data/data/com.pelvevan.gp/");
				dba.openDBAdapter();
				// The statement has no WHERE clause, so the token is written into paymentid of
				// every row of inapp; the cursor is closed before the database.
				Cursor c = dba.rawQuery("Update inapp set paymentid = ?", new String[] { premiumPurchase.getToken() });
				c.close();
				dba.closeDB();
            	Intent data = new Intent();
				setResult(Activity.RESULT_OK, data);
            	finish();
            }
            else
            {
            	// The wait dialog stays up until the purchase listener dismisses it.
            	setWaitScreen(true);
                String payload = SKU_HINTS;
                mHelper.launchPurchaseFlow(TestList.this,
                        SKU_HINTS, RC_REQUEST,
                        mPurchaseFinishedListener, payload);
            }
        }
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Each flag is a distinct bit, so adding them equals OR-ing them; passing the same value
		// as the mask turns on fullscreen, turning the screen on, keeping it on and dismissing the
		// keyguard.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN 
	            + WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
	            + WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON + WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
	            WindowManager.LayoutParams.FLAG_FULLSCREEN 
	            + WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
	            + WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON + WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		
		builder = new AlertDialog.Builder(this);
		
		// Yes starts the purchase flow with the explicit "inapp" item type; No closes the activity
		// with RESULT_OK.
		dialogClickListener = new DialogInterface.OnClickListener() 
		{
			@Override
		    public void onClick(DialogInterface dialog, int which) 
			{
		        switch (which)
		        {
		        case DialogInterface.BUTTON_POSITIVE:
		            //Yes button clicked
		        	String payload = SKU_HINTS;
		        	
		            Log.d(TAG, "Launching purchase flow for infinite gas subscription.");
		            mHelper.launchPurchaseFlow(TestList.this,
		                   SKU_HINTS,  "inapp", RC_REQUEST,
		                    mPurchaseFinishedListener, payload);
		            
		            break;

		        case DialogInterface.BUTTON_NEGATIVE:
		            //No button clicked
		        	Intent data = new Intent();
		    		setResult(Activity.RESULT_OK, data);
			        finish();
		            
		            break;
		        }
		    }
		};
		
		// Cleared before billing starts; this is VarsLocal's flag, a separate field from
		// Vars.inapp.
		VarsLocal.inapp = false;
        // The assembled key is trimmed before the helper uses it to verify purchase signatures.
        String base64EncodedPublicKey = VarsLocal.getAppKey().trim();

        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(false);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Log.d(TAG, "Starting setup.");
        // Setup finishes asynchronously, and only a successful result reaches the inventory query,
        // so no purchase flow starts before the helper is ready.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() 
        {
            public void onIabSetupFinished(IabResult result) 
            {
                Log.d(TAG, "Setup finished.");

                // A failed setup shows an error toast and closes the activity.
                if (!result.isSuccess()) 
                {
                	// Oh noes, there was a problem.
                    complain("Problem setting up in-app billing: " + result);
                	Intent data = new Intent();
    				setResult(Activity.RESULT_OK, data);
                    finish();
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) 
                {
                	Intent data = new Intent();
    				setResult(Activity.RESULT_OK, data);
                	finish();
                	return;
                }

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                Log.d(TAG, "Setup successful. Querying inventory.");
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
	}

    /**
     * Reports an error both to the log under the Billing tag and as a long toast.
     */
    void complain(String message) 
    {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        Toast.makeText(this, "Error: " + message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows or hides the indeterminate progress dialog; a dialog still showing is dismissed first,
     * so the field never holds a second live dialog, and hiding when nothing is shown does
     * nothing.
     */
    void setWaitScreen(boolean set) 
    {
        if (set) 
        {
            if (dialog != null && dialog.isShowing()) 
            {
                dialog.dismiss();
                dialog = null;
            }
            dialog = ProgressDialog.show(this, "Connecting", "Please wait...", true);
        }
        else
        {
            if (dialog != null && dialog.isShowing()) 
            {
                dialog.dismiss();
                dialog = null;
            }
        }
    }
	
	/**
	 * Called by the helper when the purchase screen finishes; failures and failed verification
	 * close the activity, and a hints purchase is recorded before closing.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
	{
		    public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
		    {
		        Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

		        // if we were disposed of in the meantime, quit.
		        if (mHelper == null) 
		        {
			   		Intent data = new Intent();
					setResult(Activity.RESULT_OK, data);
		           	finish();
		           	return;
		       	}

		        // Any failure closes the activity and dismisses the wait dialog; the error toast
		        // appears for every response code except 7 and -1005.
		        if (result.isFailure()) 
		        {
		        	// no error message when user backs out of purchase
					if(result.getResponse()!=7 && result.getResponse()!=-1005)
					{
						complain("Error purchasing: " + result);
					}
			   		Intent data = new Intent();
					setResult(Activity.RESULT_OK, data);
		           	finish();
		           	// The dialog can still be dismissed after finish() because finish only
		           	// schedules the activity to close.
		           	setWaitScreen(false);
		            return;
		        }
		        if (!verifyDeveloperPayload(purchase)) 
		        {
		            complain("Error purchasing. Authenticity verification failed.");
		            setWaitScreen(false);
			   		Intent data = new Intent();
					setResult(Activity.RESULT_OK, data);
		           	finish();
		            return;
		        }
		        
		        Log.d(TAG, "Purchase successful.");


		        // The purchased hints token is stored exactly as for an already owned purchase,
		        // then the activity closes and the dialog is dismissed.
		        if (purchase.getSku().equals(SKU_HINTS)) 
		        {
		            // bought Hints 
					DBAdapter dba = new DBAdapter(TestList.this, "/data/data/com.pelvevan.gp/");
					dba.openDBAdapter();
					Cursor c = dba.rawQuery("Update inapp set paymentid = ?", new String[] { purchase.getToken() });
					c.close();
					dba.closeDB();
					
					Intent data = new Intent();
					setResult(Activity.RESULT_OK, data);
		           	finish();
		            Toast.makeText(TestList.this, "You have successfully purchased Hints.", Toast.LENGTH_LONG).show();
		            setWaitScreen(false);
		        }
		    }
	};
	
    // Accepts every purchase; the developer payload is not checked
    boolean verifyDeveloperPayload(Purchase p) 
    {
        p.getDeveloperPayload();

        return true;
    }
	
	/**
	 * Routes the purchase screen's result to the billing helper; results the helper does not claim
	 * go to the default handler and leave the activity open, while claimed ones close it with
	 * RESULT_OK.
	 */
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		
		
        // Pass on the activity result to the helper for handling
        if (mHelper == null) 
        {
    		Intent datas = new Intent();
			setResult(Activity.RESULT_OK, datas);
        	finish();
        	return;
        }
		
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) 
        {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
        	
            super.onActivityResult(requestCode, resultCode, data);
        }
        else 
        {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
            	Intent datas = new Intent();
			setResult(Activity.RESULT_OK, datas);
        	finish();
       }
	}
	
	/**
	 * Assigned in onCreate to the Yes/No handler that either launches the purchase or closes the
	 * activity.
	 */
	DialogInterface.OnClickListener dialogClickListener;
	
}
