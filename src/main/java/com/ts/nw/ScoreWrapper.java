/*
 * Connects the native game engine to Android. The engine calls the static methods here to show
 * ads, leaderboards, challenges, store pages, alarms and in-app purchases, and results go back
 * through the native Api* methods. Android UI work is posted to the UI thread through theActivity.
 * Engine callbacks are posted to the GL thread, either with runOnGLThread or with a delayed
 * queueEvent on the surface view. init must run first because almost every method dereferences
 * theActivity. Purchases share state on selfObj, with market choosing which store's chain of
 * listeners and result handlers applies, and networkAdapter carries a socket connection whose data
 * and status are relayed to the engine.
 */
package com.ts.nw;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.slideme.example.trivialdrive.util.Security;
import com.slideme.sam.manager.inapp.InAppHelper;
import com.slideme.sam.manager.inapp.PurchaseResult;
import com.slideme.sam.manager.inapp.PurchasesListResult;
import com.ts.onlineslot.HelloCpp;
import com.ts.onlineslot.TimeAlarm;
import com.ts.onlineslot.Utility;
import com.ts.social.AppRater;
import com.ts.social.ChallengeMainActivity;
import com.ts.social.Crosspromotion;
import com.ts.social.IChallengeListner;
import com.ts.social.MessageActivity;
import com.ts.social.ScoreListner;
import com.ts.social.TiddaAdUtility;
import com.ts.social.TiddaCoinStore;
import com.ts.social.TiddaScore2;
import com.ts.social.TiddaUtility;
import com.ts.social.challengeMain;
import com.ts.social.games;
import com.ts.social.scoreMain;
import com.ts.utility.TiddaASUP;
import com.ts.utility.usageDB;

import java.util.Calendar;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreWrapper  extends TiddaScore2{

	private static final String TAG = "videopoker";
	static final int RC_REQUEST = 10001; // arbitrary request code for the purchase flow
	
	public static LinearLayout  adLayout = null;
	/**
	 * Container that showAds(int) hides or shows. It starts as null and is dereferenced on the UI
	 * thread there, so it must be assigned before that method runs.
	 */
	public static FrameLayout layout = null;
	
	
	/**
	 * Set by init and cast to Cocos2dxActivity throughout, so it must be an instance of that
	 * class.
	 */
	public static Activity 		theActivity = null;
		
	/**
	 * Game number handed to ApiStartChallenge. LaunchGame overwrites it from
	 * ChallengeMainActivity.gameCount before the delayed engine call reads it.
	 */
	static String strGame = "50";
	public static int  market = 1;										//1 = google , 2 = slideme, 3 = amazon
	public static int  amazonNumber = 1200;										// coins of the current Amazon or SlideMe purchase
	static int VideoAdIncentive = 0;
	
	/**
	 * Single instance that the static entry points use for billing. Its instance fields (mHelper,
	 * waitDlg, the SKU strings, inAppHelper) therefore hold the purchase state from one call to
	 * the next.
	 */
	public static ScoreWrapper selfObj = new ScoreWrapper();
	
	/**
	 * At most one connection is kept: connectServer replaces it and disconnectServer clears it to
	 * null.
	 */
	static TiddaRestService networkAdapter = null;
	
	static boolean bVideoAdComplete = false;
	
	//--- For amazon
	private AppPurchasingObserver.PurchaseDataStorage purchaseDataStorage;
	
	//Slide Me code here
	private String 			base64EncodedPublicKeySlideME  = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2GpxGV49b7ARcSihPqLsw9M5/2JHErAwlFDqNFA/O3aAnhIEapQN1o5vrIB93LYeNFDvPMOKK5KnBegdPjw4FTy5YwZ8OvR6NZIRSR+rwWdHP3DfxnBpaE7xDf/cd11Lg5lKQzFwdVFOTLpZcpWj7btBP2D9rieQi1juXIklMpdqCgYxfi9ulAvK4KUNFfjMl6MtYtdb9KNIN44TSavPnulMLNxLr6f7YlH03FEdluXuW0lbBv+ne5zsxhV7JwSMqOPm7tWmBUj89rFL4Bqe0cWpltwEWZ9MHhfs8twNpktdzr7g4lx/lRurX6fvc48xVAWUsjsjc9/CfZBR8kZVGQIDAQAB";
	/**
	 * SKU of the last SlideMe purchase started by initSlideMe. The result and query handlers only
	 * consume a purchase whose id equals this string.
	 */
	String 			strSlideMeSKU = "";
			 
	/**
	 * Google billing helper, created anew by every initGoogleBilling call. Each Google listener
	 * treats null as disposed and returns early.
	 */
	IabHelper 		mHelper = null;
	/**
	 * SKU queried and bought by the Google listeners. initGoogleBilling always overwrites this
	 * initial value before setup starts any listener.
	 */
	String 			googleSKU = "bingo.gems20";
	
	int				googleNumber = 20;
	/**
	 * Dialog opened once Google billing setup succeeds. It is dismissed when the flow ends in
	 * disposal, failure or a successful consume.
	 */
	AlertDialog		waitDlg = null;
	
	/**
	 * SlideMe helper. initSlideMe starts no purchase while this is still null.
	 */
	public InAppHelper inAppHelper = null;
	
	/**
	 * Receives events from the social screens, such as the leaderboard and the coin store, and
	 * forwards them to the engine. Every forward except getBackupJson is posted to the GL thread,
	 * where the engine runs.
	 */
	public class scoreListner implements ScoreListner
	{
		@Override
		public void updateScore(final String scr) {
			((Cocos2dxActivity)theActivity).runOnGLThread(new Runnable() {
			     public void run() {
			    	 ApiScoreUpdate(scr);
			     }
			});
		}
		@Override
		public void updateCoins(final String coins,final  short op) {
			// Waits 100 ms on the surface view's handler, then queues the native coin update on
			// the GL thread. The op code is passed through unchanged.
			Cocos2dxGLSurfaceView.getInstance().postDelayed(new Runnable() {
	            public void run() {
	            	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
	                     public void run() {
	                       ApiCoinUpdate(coins,op);
	                    }
	                });
	            }
	       }, 100);
		}
		@Override
		public boolean dataReceived() {
			
			// Always reports that the data was received.
			return true;
		}
		@Override
		public void restoreJson(final JSONObject json) {
			
			((Cocos2dxActivity)theActivity).runOnGLThread(new Runnable() {
			     public void run() {
			    	 ApiScoreRestore(json.toString());
			     }
			});
		}
		@Override
		public JSONObject getBackupJson() {
			// Runs on the caller's thread, unlike the other forwards. Engine backup text that is
			// not valid JSON yields an empty object, so callers never get null.
			String str = ApiOnBackup();
			JSONObject obj = null;
			try{
			obj = new JSONObject(str);
			}
			catch (JSONException e) {
				obj = new JSONObject();
				e.printStackTrace();
			}
			
			return obj;
		}
		
		public void rankUpdate(final boolean bNotification,final String strRank)
		{
			((Cocos2dxActivity)theActivity).runOnGLThread(new Runnable() {
			     public void run() {
			    	 // A rank that should notify is sent as 1 and one that should not as 2;
			    	 // rankImproved sends 3.
			    	 int notification = (bNotification)?1:2;
			    	 ApiRankUpdate(strRank,notification);
			     }
			});
		}
		public void rankImproved(final String strRank)
		{
			((Cocos2dxActivity)theActivity).runOnGLThread(new Runnable() {
			     public void run() {
			    	 ApiRankUpdate(strRank,3);
			     }
			});
		}
	};
	
	//---- in app purchase amazon code start ----
    
	
	AppPurchasingObserverListener amazonListner = new AppPurchasingObserverListener() 
	{

        /**
         * Goes through the saved requests and marks purchases whose
         * purchase token was not fulfilled yet.
         */
        @Override
        public void onGetUserIdResponseSuccessful(final String userId, final boolean userChanged) {
            Log.i(TAG, "onGetUserIdResponseSuccessful: update display based on current userId");
            // Every saved purchase request is revisited once the user id response arrives.
            final Set<String> requestIds = purchaseDataStorage.getAllRequestIds();
            Log.i(TAG, "onGetUserIdResponseSuccessful: (" + requestIds.size() + ") saved requestIds");
            for (final String requestId : requestIds) {
                final AppPurchasingObserver.PurchaseData purchaseData = purchaseDataStorage.getPurchaseData(requestId);
                if (purchaseData == null) {
                    Log.i(TAG,
                            "onGetUserIdResponseSuccessful: could NOT find purchaseData for requestId (" + requestId
                                    + "), skipping");
                    continue;
                }
                // A request still in the SENT state has no purchase response yet, so it is left
                // for a later pass.
                if (purchaseDataStorage.isRequestStateSent(requestId)) {
                    Log.i(TAG,
                            "onGetUserIdResponseSuccessful: have not received purchase response for requestId still in SENT status: requestId ("
                                    + requestId + "), skipping");
                    continue;
                }
                Log.d(TAG, "onGetUserIdResponseSuccessful: requestId (" + requestId + ") " + purchaseData);
                final String sku = purchaseData.getSKU();
                // get the saved purchase details from the PurchaseDataStorage.
                final AppPurchasingObserver.SKUData skuData = purchaseDataStorage.getSKUData(sku);
                // An unfulfilled token is marked fulfilled together with its request, so on the
                // next pass it takes the else branch. That branch only reads and logs the stored
                // quantities.
                if (!purchaseData.isPurchaseTokenFulfilled()) {
                    Log.i(TAG, "onGetUserIdResponseSuccessful: purchaseToken (" + purchaseData.getPurchaseToken()
                            + ") was NOT fulfilled, fulfilling purchase now");
                    purchaseDataStorage.setPurchaseTokenFulfilled(purchaseData.getPurchaseToken());
                    purchaseDataStorage.setRequestStateFulfilled(requestId);
                } else {
                    Log.i(TAG, "onGetUserIdResponseSuccessful: for purchaseToken (" + purchaseData.getPurchaseToken()
                            + ") call fulfillSKU on SKU: " + purchaseData.getSKU());
                    final int haveQuantity = skuData.getHaveQuantity();
                    final int consumedQuantity = skuData.getConsumedQuantity();
                    Log.i(TAG, "onGetUserIdResponseSuccessful: call updateOrangesInView, have (" + haveQuantity
                            + ") oranges and consumed (" + consumedQuantity + ") oranges");
                }
            }
        }

        @Override
        public void onGetUserIdResponseFailed(final String requestId) {
            Log.i(TAG, "onGetUserIdResponseFailed for requestId (" + requestId + ")");
        }

        @Override
        public void onItemDataResponseSuccessfulWithUnavailableSkus(final Set<String> unavailableSkus) {
        }

        @Override
        public void onItemDataResponseSuccessful(final Map<String, Item> itemData) {
            // Item data is only logged; the branch matching the current SKU takes no action.
            for (final Map.Entry<String, Item> entry : itemData.entrySet()) {
                final String sku = entry.getKey();
                final Item item = entry.getValue();

                Log.i(TAG, "onItemDataResponseSuccessful: sku (" + sku + ") item (" + item + ")");
                if (MySKU.mysku.getSku().equals(sku)) {
                }
            }
        }

        @Override
        public void onItemDataResponseFailed(final String requestId) {
            Log.i(TAG, "onItemDataResponseFailed: for requestId (" + requestId + ")");
        }

        @Override
        public void onPurchaseResponseSuccess(final String userId,final String sku,final String purchaseToken) {
            Log.i(TAG, "onPurchaseResponseSuccess: for userId (" + userId + ") sku (" + sku + ")");

            // Coins are credited only when the SKU is known to purchaseDataStorage and equals the
            // SKU that initAmazon set. Its whole held quantity is then consumed and saved before
            // the coins are reported.
            final AppPurchasingObserver.SKUData skuData = purchaseDataStorage.getSKUData(sku);
            if (skuData != null) {
                if (MySKU.mysku.getSku().equals(skuData.getSKU())) {
                    
                	Log.d("inapp","ApiInAppResponse");
                	skuData.consume(skuData.getHaveQuantity());
                    purchaseDataStorage.saveSKUData(skuData);
                    
                    // Shows the success dialog and sends amazonNumber coins to the engine after a
                    // 500 ms delay.
                    updateNotification();
                }
            }
        }

        @Override
        public void onPurchaseResponseAlreadyEntitled(final String userId, final String sku) {
            Log.i(TAG, "onPurchaseResponseAlreadyEntitled: for userId (" + userId + ") sku (" + sku + ")");
        }

        @Override
        public void onPurchaseResponseInvalidSKU(final String userId, final String sku) {
            Log.i(TAG, "onPurchaseResponseInvalidSKU: for userId (" + userId + ") sku (" + sku + ")");
        }

        @Override
        public void onPurchaseResponseFailed(final String requestId, final String sku) {
            Log.i(TAG, "onPurchaseResponseFailed: for requestId (" + requestId + ") sku (" + sku + ")");
        }

        @Override
        public void onPurchaseUpdatesResponseSuccess(final String userId,final String sku,final String purchaseToken) {
            
        	Log.i(TAG,"onPurchaseUpdatesResponseSuccess: for userId (" + userId + ") sku (" + sku + ") purchaseToken (" + purchaseToken + ")");
        }

        @Override
        public void onPurchaseUpdatesResponseSuccessRevokedSku(final String userId,final String revokedSku) {
            Log.i(TAG, "onPurchaseUpdatesResponseSuccessRevokedSku: for userId (" + userId + ")");
            
        }

        @Override
        public void onPurchaseUpdatesResponseFailed(final String requestId) {
            Log.i(TAG, "onPurchaseUpdatesResponseFailed: for requestId (" + requestId + ")");
            
        }
    } ;
    
    private View.OnClickListener purchaseClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        	
        	Log.d("inapp", "purchaseClickListener: "+MySKU.mysku.getSku() +" "
                     +MySKU.mysku.getQuantity());

        	// purchaseDataStorage is dereferenced on the next line, so setupIAPOnCreate must have
        	// run before this. MySKU.mysku must also have been set, as initAmazon does with
        	// createSku.
        	String requestId = PurchasingManager.initiatePurchaseRequest(MySKU.mysku.getSku());
        	// Stores the request id so that onGetUserIdResponseSuccessful later finds it among the
        	// saved requests.
        	AppPurchasingObserver.PurchaseData purchaseData = purchaseDataStorage.newPurchaseData(requestId);
            Log.i("amazon", "onBuyClick: requestId (" + requestId + ") requestState (" + purchaseData.getRequestState() + ")");
        }
    };
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) {
            	
            	// The wait dialog opened after setup is closed on each exit that ends the flow
            	// here.
            	if (selfObj.waitDlg != null)
            		selfObj.waitDlg.dismiss();
            	
            	return;
            }

            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                if (selfObj.waitDlg != null)
            		selfObj.waitDlg.dismiss();
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            /*
			 * Check for items we own. Notice that for each purchase, we check
			 * the developer payload to see if it's correct! See
			 * verifyDeveloperPayload().
			 */

            // An owned pack is consumed first, otherwise the purchase flow starts.
            Purchase gasPurchase = inventory.getPurchase(googleSKU);
            // A purchase of this SKU that is still owned has not been consumed. Consuming it now
            // credits its coins through mConsumeFinishedListener, and no new purchase is launched.
            if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {
                Log.d(TAG, "We have gas. Consuming it.");
                mHelper.consumeAsync(inventory.getPurchase(googleSKU), mConsumeFinishedListener);
                return;
            }
            else
            {
            	// launchPurchaseFlow starts an activity, so it is posted to the UI thread. Its
            	// result comes back through activityResult, which hands it to the helper that
            	// matches RC_REQUEST.
            	theActivity.runOnUiThread(new Runnable() {
            	     public void run() {
            	    	 String payload = "x1y1";
            	    	 mHelper.launchPurchaseFlow(theActivity, googleSKU, RC_REQUEST, 
            	                 mPurchaseFinishedListener, payload);
            	     }
            	});
            	
            }

           
            Log.d(TAG, "Initial inventory query finished; enabling main UI.");
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null)
            {
            	
            	if (selfObj.waitDlg != null)
            		selfObj.waitDlg.dismiss();
            	return;
            }
            

            if (result.isFailure()) {
            	if (selfObj.waitDlg != null)
            		selfObj.waitDlg.dismiss();
                complain("Error purchasing: " + result);
                return;
            }
            // Each failed check shows an error through complain and ends the flow without
            // consuming anything.
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                if (selfObj.waitDlg != null)
            		selfObj.waitDlg.dismiss();
                return;
            }

            if (purchase == null)
            {
                complain("Error purchasing failed.");
                return;
            }
            Log.d(TAG, "Purchase successful.");


        	Log.d(TAG, "Purchase is Gems. Starting consumption.");
            // Consuming lets the SKU be bought again. The coin credit happens in
            // mConsumeFinishedListener.
            mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            
        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
       public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // The coins credited follow the sku of the consumed purchase.
            final int purchasedCoins = (purchase != null) ? coinsForSku(purchase.getSku()) : 0;
            // A successful consume of a SKU that maps to no coins is reported as an error and
            // credits nothing, for example a SKU without the slot.coins prefix.
            if (result.isSuccess() && purchasedCoins <= 0) {
                complain("Error while updating data, unknown item: " + (purchase != null ? purchase.getSku() : ""));
            }
            else if (result.isSuccess()) {

                // successfully consumed, so the coins are handed to the game
                theActivity.runOnUiThread(new Runnable() {
 				   // Dismissing and alerting happen on the UI thread. The engine credit then moves
 				   // to the GL thread through a 500 ms postDelayed followed by queueEvent.
 				   public void run() {
 					  if (waitDlg != null)
 		               	waitDlg.dismiss();
 					   // For slot.coins450 the message reads "Successfully purchased 450Coins".
 					   alert("Successfully purchased "+purchasedCoins+"Coins, You can find it in menu screen");
 					  ((Cocos2dxActivity)theActivity).runOnGLThread(new Runnable() {
 						   public void run() {
 							   		Cocos2dxGLSurfaceView.getInstance().postDelayed(new Runnable() {
 									    public void run() {
 									    	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
 									            public void run() {
 									              ScoreWrapper.ApiInAppResponse(""+purchasedCoins);
 									           }
 									        });
 									    }
 									}, 500);
 							   
 						   }
 					   });
 				   }
 				});
                
            }
            else {
                complain("Error while updating data " + result);
            }
            Log.d(TAG, "End consumption flow.");
        }
    };

    /**
     * Reads the coin amount from the text after the ten-character prefix, so slot.coins1000 gives
     * 1000. A null SKU, another prefix such as bingo.gems20, or a non-numeric suffix gives 0,
     * which the consume listener treats as an unknown item.
     */
    private static int coinsForSku(String sku) {
        final String prefix = "slot.coins";
        if (sku == null || !sku.startsWith(prefix)) return 0;
        try {
            return Integer.parseInt(sku.substring(prefix.length()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

	
	/**
	   * Passes an activity result to the billing helper of the current market.
	   *
	   * @param requestCode allows you to identify which activity the result came from
	   * @param resultCode code returned by the child activity through its <code>setResult()</code>
	   * @param data an {@link Intent}, which can return result data to the caller
	   * @return true if the Google billing helper handled the result
	   */
	 public static boolean activityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only a result handled by the Google helper returns true. The SlideMe branch always
		// returns false, even when it processes the result.
		boolean bProcessed = false;
		 // market holds the store chosen by the last showInAppPurchase call, so a result is routed
		 // only to that store's handler.
		 if (market == 1) {
             // Pass on the activity result to the helper for handling
            if (selfObj.mHelper != null) {
                Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
                if (selfObj.mHelper != null && selfObj.mHelper.handleActivityResult(requestCode, resultCode, data)) {
                	Log.d(TAG, "onActivityResult handled by IABUtil.");
                	bProcessed = true;
                }
            }
            
         }
		 else if (market == 2) {
            switch (requestCode) {
                // Only request code 1111 is treated as a SlideMe purchase result; other codes fall
                // through unhandled.
                case 1111:
                    Bundle b;
                    if (data != null && data.getExtras() != null) {
                        b = data.getBundleExtra("com.slideme.sam.manager.inapp.extra.RESPONSE");
                    } else {
                        b = new Bundle();
                        b.putInt("com.slideme.sam.manager.inapp.BUNDLE_STATUS", 4);
                    }
                    selfObj.onPurchaseFinishedSlideMe(new PurchaseResult(b));
                break;
            }
        }
		 return bProcessed;
	 }
	
	
	
	   public static void destroy()
	   {
		   if (market == 1 && selfObj.mHelper != null) 
		   {
			 Log.d(TAG, "Destroying helper.");
		   }
	   }
	   
	   
	   public static void startStopBannerAds(boolean bStart)
	   {
		   // Does nothing before init. Exceptions raised while posting are swallowed.
		   if (theActivity != null)
		   {
			   try{
				  
			   theActivity.runOnUiThread(new Runnable() {
				     public void run() {
				    	 if (bStart)
				    	 {
				    		 Log.d("banner started","banner started");
				    	 }
				    	 else
				    	 {
				    		 Log.d("banner started","banner stoped");
				    	 }
					   TiddaAdUtility.startStopBannerAds(bStart);
				     }
				});
			   }catch(Exception e){}
		   }
	   }
	   
	   
	public static void onShake()
	{
		// Hops to the UI thread first and from there to the GL thread, where ApiOnShake runs.
		theActivity.runOnUiThread(new Runnable() {
			   public void run() {
				   ((Cocos2dxActivity)theActivity).runOnGLThread(new Runnable() {
					   public void run() {
						   ApiOnShake();
					   }
				   });
			   }
		});
	}
	   
	public static void init(Activity act)
	{
		// Must be called before any other entry point. The SKU setup runs before the video ads are
		// initialised.
		theActivity = act;
		MySKU.initSKU();
		initVideoAds();
	}
	
	
	public static void initVideoAds()
	{
		IncentiveAds.init(theActivity,"com.ts.onlineslot");
		// Each call replaces the listener, so only the most recent callback runs when an ad ends.
		IncentiveAds.listner = new listnerCompleted() {
			
			@Override
			public void onAdEnd() {
				 theActivity.runOnUiThread(new Runnable() {
 				   public void run() {
 					   		Cocos2dxGLSurfaceView.getInstance().postDelayed(new Runnable() {
 							    public void run() {
 							    	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
 							            public void run() {
 							                // Sends the incentive stored by the last showVideoAd
 							                // call, read when this runnable runs, not a value
 							                // captured when the listener was made.
 							                ApiInAppAdResponse(""+IncentiveAds.VideoAdIncentive);	
 							           }
 							        });
 							    }
 							}, 500);
 				   }
 				});

			}
		};
		
	}
	public static boolean isVideoAd()
	{
		return IncentiveAds.isAdAvailable();	
	}
	public static void showVideoAd(int incentive)
	{
		
		// When no ad is available, nothing is shown and the incentive is not stored. Errors from
		// showing the ad are swallowed.
		if (isVideoAd()) {
			IncentiveAds.VideoAdIncentive = incentive;
			 theActivity.runOnUiThread(new Runnable() {
				   public void run() {
					   try{
				
						    IncentiveAds.showAd();
					   }catch (Exception e) {}
				   }
			});
		}
	}
	
	
	  public static int getHeight()
	  {
		  // Returns the pixel height of the default display in its current orientation.
		  DisplayMetrics displaymetrics = new DisplayMetrics();
		    theActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		    return displaymetrics.heightPixels;
	  }
	  
	 
	  
	public static void showAppDownload(final String pack,final int market)
	{
		 theActivity.runOnUiThread(new Runnable() {
			   public void run() {
				Intent launchIntent;
				try
				{
				    launchIntent = new Intent(Intent.ACTION_VIEW);
				    
				    // The market parameter shadows the static field. A value of 3 or 2 opens that
				    // store's web page for pack, and any other value opens the Play store details
				    // link. Errors such as no app to handle the link are swallowed.
				    if (market == 3) 
				    {
				    	 launchIntent.setData( Uri.parse("http://www.amazon.com/gp/mas/dl/android/" + pack));
					}
				    else if (market == 2)
				    {
				    	 launchIntent.setData( Uri.parse("http://slideme.org/app/" + pack));
				    }
				    else
				    {
				    	launchIntent.setData(Uri.parse("market://details?id=" + pack));
				    }
				    theActivity.startActivity(launchIntent);
				}
				catch( Exception ex )
				{
					
				}
			   }
		});
	}
	
	public static void addChallengeScore(final int scr,final int game)
	{
		 theActivity.runOnUiThread(new Runnable() {
			   public void run() {
				   challengeMain.updateChallengeScore(theActivity, game, scr);
			   }
		});
		
	}
	
	public static void showGames(final int market)
	{
		games.DownloadStore = market;
		// Market 3 also turns off ads in scoreMain. The flag is static, so it stays off for later
		// screens.
		if (market == 3)
		{
			scoreMain.bShowAds = false;
		}
		
		theActivity.runOnUiThread(new Runnable() {
			  public void run() {
				  Intent	intent = new Intent(theActivity,games.class);
   				
	   				theActivity.startActivityForResult(intent,1);
			   }
		});
	}
	
	public static void showAds(final int mode)
	{
		theActivity.runOnUiThread(new Runnable() {
			   public void run() {
				   // Mode 0 hides the container; any other value shows it with a transparent
				   // background.
				   if (mode == 0) {
					   layout.setVisibility(View.INVISIBLE);
					
				   }
				   else
				   {
					   layout.setVisibility(View.VISIBLE);
					   layout.setBackgroundColor(Color.TRANSPARENT);
				   }
			   }
		});
	}
	
	public static void showAds()
	{
		theActivity.runOnUiThread(new Runnable() {
			   public void run() {
				  HelloCpp.adUtility.ShowFSAd2();
			   }
		});
	}

	public static void updateTopScore(final String game, final String devKey, final String score, final int n)
	{
		theActivity.runOnUiThread(new Runnable() {
			   public void run() {
				   // The network work runs on the timer's own thread 10 ms later, off the UI
				   // thread. Cancelling the timer inside the task ends that thread after this
				   // single run.
				   Timer t = new Timer();
				   TimerTask tt = new TimerTask() {
					   public void run() {
						   t.cancel();
						   TiddaScore2 scr = new TiddaScore2();
						   // n == 0 only queries the rank for the period "all". Any other n posts
						   // score, which must parse as a float or the task throws.
						   if (n == 0)
						   {
							   scr.getMyRank(devKey, game, 0, "all");
						   }
						   else
						   {
							   float fval = Float.parseFloat(score);
							   scr.postScore(devKey, game, fval, 2);
						   }
						   // The listener is reached only on a success status with a non-empty
						   // rank. A fresh ScoreWrapper is built just to create the inner
						   // listener.
						   if (scr.status.compareToIgnoreCase("success") == 0 && scr.rank.compareTo("") != 0)
						   {
							   ScoreWrapper obj = new ScoreWrapper();
							   ScoreWrapper.scoreListner listener = obj.new scoreListner();
							   // a posted score notifies, a rank query does not
							   listener.rankUpdate(n != 0, scr.rank);
						   }
					   }
				   };
				   t.schedule(tt, 10);
			   }
		});
	}

	public static void ExecuteRequest(final String uri,final String data,final String key)
	{
		 // Runs the POST on a new thread. The response, or an empty string on any exception,
		 // reaches ApiHTTPResponse on the GL thread tagged with key, so the engine can match
		 // replies to requests.
		 Thread th = new Thread() {
		        public void run() {
		        	try{
		        	Log.d("rest",uri);
		        	Log.d("rest",data);
		        	com.ts.social.TiddaRestService score = new com.ts.social.TiddaRestService("api.studio.example");
					score.port = 80;
					// Newlines are stripped from the body before it is sent.
					score.jsonData = data.replace("\n", "");
					score.executePostRequest(uri);
					
					Log.d("Out",score.outJson);
					final String out = score.outJson;
				
					 ((Cocos2dxActivity)theActivity).runOnGLThread(new Runnable() {
					     public void run() {
					    	 ApiHTTPResponse(key,out);
					     }
					});
		        	}catch(Exception e){
					 ((Cocos2dxActivity)theActivity).runOnGLThread(new Runnable() {
					     public void run() {
					    	 ApiHTTPResponse(key,"");
					     }
					});
		        	}
					
		        }
		    };

		    th.start();
	}
	public static void showAppRating(final String title, final String pack,final int market)
	{
		// market is stored right away. Title and package are set on the UI thread just before
		// app_launched is called.
		AppRater.market = market;
		 theActivity.runOnUiThread(new Runnable() {
			   public void run() {
				   
				   AppRater.APP_TITLE = title;
				   AppRater.APP_PNAME = pack;
				   AppRater.app_launched(theActivity);
			   }
		});
	}
	
	public static void setScreenOrientation(final int portrait)
	{
		theActivity.runOnUiThread(new Runnable() {
			  public void run() {
				  // A value of 1 gives portrait; every other value gives landscape.
				  if (portrait == 1)
				  {
					  theActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				  }
				  else
				  {
					  theActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				  }
				   
			  }
		});
	
	}
	
	public static void showPauseAds()
	{
		theActivity.runOnUiThread(new Runnable() {
			  public void run() {
			  }
		});
	}
	public static void showAppSharing(final String title,final String pack,final int market)
	{
		// The store for sharing is recorded in games.DownloadStore before the share screen opens.
		games.DownloadStore = market;
		 theActivity.runOnUiThread(new Runnable() {
			   public void run() {
				   	TiddaUtility.shareAppWithFriends(theActivity,title, pack);							
			   }
		});
	}
	public static void showFB()
	{
		theActivity.runOnUiThread(new Runnable() {
			  public void run() {
				// Opens the studio's page in a browser. A failure to start the activity is
				// swallowed.
				try{
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplestudio"));
					theActivity.startActivity(browserIntent);
				}catch(Exception e){}
			  }
		});
	}
	
	
	public static void showLearboard(final String score,final int op)
	{
		// The score and the listener are set before any screen starts, so the screen that opens
		// can read them. scoreMain receives a listener for every op, even though only op 1 opens
		// it.
		scoreMain.gameScore = score;
	
		
		ScoreWrapper scr = new ScoreWrapper();
		scoreMain.setParams(Utility.dbPath, Utility.dbName, Utility.gameName, theActivity, null, scr.new scoreListner());
				
				 theActivity.runOnUiThread(new Runnable() {
					   public void run() {
						   	// op 1 opens the leaderboard, 2 messages, 3 challenges and 4 the coin
						   	// store. Any other value opens nothing.
						   	if (op == 1)
						   	{
						   		Intent	intent = new Intent(theActivity,scoreMain.class);
				   				theActivity.startActivityForResult(intent,1);
						   	}
						   	else if (op == 2)
						   	{
						   		MessageActivity.dbPath = Utility.dbPath;
						   		MessageActivity.gameName = Utility.supportID;
						   		Intent	intent = new Intent(theActivity,MessageActivity.class);
						   		theActivity.startActivityForResult(intent,1);
						   	}
						   	else if (op == 3) 
				   			{
					   			challengeMain.DBPath = Utility.dbPath;
					   			challengeMain.gameName = Utility.gameName;
					   			
					   			ChallengeMainActivity.listner= new IChallengeListner() {
					   				
					   				@Override
					   				public void Beated(String strMsg) {
					   					
					   				}
					   				
					   				@Override
					   				public boolean LaunchGame() {
					   					
					   					// The chosen game count is stored, and the engine starts
					   					// the challenge after a 1200 ms delay on the GL thread.
					   					strGame = ""+ChallengeMainActivity.gameCount;
					   					Log.d("chgame:","chgame:"+strGame);
					   					
					   					Cocos2dxGLSurfaceView.getInstance().postDelayed(new Runnable() {
										    public void run() {
										    	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
										            public void run() {
										            	ApiStartChallenge(strGame);
										           }
										        });
										    }
										}, 1200);
					   				
					   					
					   					return true;
					   				}
					   			};
					   			
					   			Intent	intent = new Intent(theActivity,ChallengeMainActivity.class);
					   			theActivity.startActivityForResult(intent,1);
					   			
				   			}
				   			else if (op == 4)
				   			{
				   				// For op 4, score holds the current credits and must parse as a
				   				// long, or this throws on the UI thread.
				   				TiddaCoinStore.credits = Long.parseLong(score);
				   				TiddaCoinStore.defaultCredits = 100;
				   				TiddaCoinStore.conversionRate = 100;
				   				TiddaCoinStore.listener = scr.new scoreListner();
				   			
				   				Intent	intent = new Intent(theActivity,TiddaCoinStore.class);
				   				theActivity.startActivity(intent);
				   			}
					   }
					});   
	}
	
	public String getRank(String devid,String gamename)
	{
		return ""; 
	}
	
	/**
	 * Implemented in the native engine. Most calls in this class are posted to the GL thread
	 * before they reach these methods.
	 */
	private static native void ApiScoreUpdate(String scr);
	private static native void ApiCoinUpdate(String scr,int op);
	
	private static native void ApiScoreRestore(String jsonString);
	private static native String ApiOnBackup();
	private static native void ApiRankUpdate(String jsonString,int op);
	private static native void ApiMiniGameDisabled(boolean bDisabled);
	static native void ApiHTTPResponse(String strKey,String json);
	public static native void ApiInAppAdResponse(String response);
	public static native void ApiInAppResponse(String response);
	public static native void ApiOnShake();
	static native void ApiStartChallenge(String game);
	
    public static void connectServer(String server,int port)
    {
    	// A connected adapter has its listener removed before it disconnects, so no status for the
    	// old socket can arrive through this listener.
    	if (networkAdapter != null && networkAdapter.sock != null && networkAdapter.sock.isConnected())
    	{
    		networkAdapter.listner = null;
    		networkAdapter.disconnect();
    		
    		networkAdapter = null;
    	}
    	
    	// A new adapter is always created. An older adapter that was not connected is dropped
    	// without a disconnect call.
    	networkAdapter = new TiddaRestService(server);
		networkAdapter.port = port;
		networkAdapter.listner = new IServerData() { 
			@Override
			public void dataRecieved(final String strData) {
				JSONObject jObj;
				try {
					jObj = new JSONObject(strData);
				
					if (jObj != null )
					{
					
						  ((Cocos2dxActivity)theActivity).runOnGLThread(new Runnable() {
						     public void run() {
						    	 ApiResponse(strData);
						     }
						});
					}
				}catch (JSONException e) {
				}
			}
			
			@Override
			public void status(boolean bDisconnected) {
				((Cocos2dxActivity)theActivity).runOnGLThread(new Runnable() {
				     public void run() {
				    	 // The engine receives "1" for disconnected and "0" otherwise.
				    	 ApiConnectionStatus((bDisconnected == true)?"1":"0");
				     }
				});
			}
		};
		
		networkAdapter.connectServer();
    }
   
    static native void ApiConnectionStatus(String status);
    static native void ApiResponse(String strData);
    public static void disconnectServer() 
    {
    	if (networkAdapter != null) 
    	{
    		
    		if (networkAdapter.listner != null) 
    		{
    			// Sends status "0" to the engine through the listener before detaching it. Calling
    			// this with no adapter does nothing.
    			networkAdapter.listner.status(false);
    		}
    		networkAdapter.listner = null;
    		networkAdapter.disconnect();
    		networkAdapter = null;
    	}
    }
    
    public static void sendData(final String data)
    {
    	// Writes on a new thread so the socket I/O stays off the caller's thread. A missing
    	// adapter or a write error is ignored.
    	Thread th = new Thread() {
	        public void run() {
	        	try{
		        	if (networkAdapter != null) 
	        			networkAdapter.writeData(data);
	        	}catch(Exception e){};
	    }
	        	
    	};
    	 th.start();
	               
    }
    
	public static boolean isAppInstalled(String pack)
	{
		return TiddaUtility.isAppInstalled(theActivity, pack);
	}
	
	public static void updateDownloadCount(final String game,final String key,final int flag)
	{
		Thread t = new Thread() {
			 public void run() {
				 // The usage database path is set before either update runs. A flag of 1 counts a
				 // download for game, and any other flag counts a run.
				 usageDB.dbPath = Utility.dbPath;
				 if (flag == 1)
				 {
					 TiddaASUP.updateDownload(game);
				 }
				 else
				 {
					 TiddaASUP.updateRunCount(game);
				 }
			 }
			
		};
		t.start();
				
		
	}
    
	 public static String getFileDir()
	 {
		return TiddaUtility.getFilePath(theActivity);
	 }
	 
	 public static void showCrossAd(final int index, final int market)
		{
			 theActivity.runOnUiThread(new Runnable() {
				   public void run() {
					   // An empty string means no package for index, and then nothing is opened or
					   // counted.
					   String strPackage = Crosspromotion.getLaunchUrl(theActivity, index);
					   if (strPackage.compareTo("") != 0)
					   {
						   showAppDownload(strPackage, market);
						   Crosspromotion.updateClick(theActivity, strPackage, market);
					   }
				   }
			});
		}
	    
	   
	  
	  public static void scheduledNotification(int hour)
	  {
		  // Uses theActivity as the context, so init must have run first.
		  scheduledNotification(hour,theActivity);
	  }
	  
	  public static void scheduledNotification(final int hour,final Context context)
	  {
		
		  Thread t = new Thread() {
				 public void run() {
						// The alarm fires hour hours from now, so hour 24 at 09:30 gives 09:30 the
						// next day.
						Calendar cur_cal = Calendar.getInstance();
						cur_cal.setTimeInMillis(System.currentTimeMillis());
						cur_cal.add(Calendar.HOUR,hour);
						
						AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
						int ALARM_ID = 112;
						Intent intent = new Intent(context, TimeAlarm.class);
	        		
	        			// The same request code 112 with FLAG_UPDATE_CURRENT yields the same
	        			// PendingIntent. Cancelling it first leaves at most one alarm pending, and
	        			// RTC_WAKEUP wakes the device when it fires.
	        			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,ALARM_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	        			am.cancel(pendingIntent);
	        			am.set(AlarmManager.RTC_WAKEUP, cur_cal.getTimeInMillis(), pendingIntent);
					
					 
				 }
				
			};
			t.start();
	  }
	  
	  
	  public static String getDBData()
	  {
		  // Always returns the text of an empty JSON object, {}.
		  String ret = "";
		  JSONObject obj;
		
		  try{
		  try {
			 obj = new JSONObject();
			 ret = obj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		  }catch(Exception e){}
		  
		  return ret;		
	  }
	  

		public static void showInAppPurchase(final int purchaseCode,final int amount)
		{
			// Runs on the UI thread because each store's setup shows dialogs or starts activities.
			// purchaseCode is saved in market so activityResult routes later results to that
			// store. Unknown codes leave market unchanged and start nothing.
			theActivity.runOnUiThread(new Runnable() {
				  public void run() {
					  
					  if (purchaseCode == 1)			// google billing
					  {
						  market = purchaseCode;
						  selfObj.initGoogleBilling(amount);
					  }
					  else if (purchaseCode == 2)		// SlideMe billing
					  {
						  market = purchaseCode;
						  selfObj.initSlideMe(amount);
					  }
					  else if (purchaseCode == 3)		// Amazon billing
					  {
						  market = purchaseCode;
						  Log.d("inapp","Amazon purchase");
						  selfObj.initAmazon(amount);
					  }
				  }
			});
		}
		void initAmazon(int number)
		{
			Log.d("inapp","initAmazon");
			
			// An amount not in the list keeps the 70-coin SKU, while amazonNumber still holds the
			// given amount. For example, 100 buys slot.coins70 and the success dialog reports 100.
			String strSku = "slot.coins70";
		
			switch(number)
			{
			case 70:
				strSku = "slot.coins70";
				break;
			case 150:
				strSku = "slot.coins150";
				break;
			case 230:
				strSku = "slot.coins230";
				break;
			case 325:
				strSku = "slot.coins325";
				break;
			case 450:
				strSku = "slot.coins450";
				break;
			case 1000:
				strSku = "slot.coins1000";
				break;
			case 2500:
				strSku = "slot.coins2500";
				break;
				
			}
			MySKU.createSku(strSku,number);
			amazonNumber = number;
			// Starts the purchase at once by calling the click listener directly, with no view.
			purchaseClickListener.onClick(null);
		}
		
		/**
		 * Must run before initAmazon, because the purchase click listener and the observer
		 * callbacks all use purchaseDataStorage.
		 */
		public void setupIAPOnCreate() {
			
	        /*
	         * Create the PurchaseDataStorage instance, which is used to store and
	         * retrieve purchase data.
	         */
	        purchaseDataStorage = new AppPurchasingObserver.PurchaseDataStorage(theActivity);

	        /*
	         * Create a new AppPurchasingObserver instance and relay its purchasing
	         * response callbacks to amazonListner. The observer is created
	         * with the purchaseDataStorage, which is used to store and retrieve the
	         * purchase requests associated with purchase responses.
	         */
	        final AppPurchasingObserver purchasingObserver = new AppPurchasingObserver(theActivity, purchaseDataStorage);
	        purchasingObserver.setListener(amazonListner);

	        /*
	         * Register the AppPurchasingObserver instance with the
	         * PurchasingManager so the application receives purchasing responses.
	         */
	        Log.i(TAG, "onCreate: registering AppPurchasingObserver");
	        PurchasingManager.registerObserver(purchasingObserver);
	    }
		
		public static void updateNotification()
		{
			 theActivity.runOnUiThread(new Runnable() {
				  public void run() {
					  // Shared by the Amazon and SlideMe paths. It reads amazonNumber when the
					  // runnable runs, and the engine receives the same value 500 ms after the
					  // dialog is shown.
					  String str = ""+amazonNumber+" Coins purchased successfully, you can find it in top menu screen";
					  AlertDialog.Builder bld = new AlertDialog.Builder(theActivity);
				        bld.setMessage(str);
				        bld.setNeutralButton("OK", null);
				        bld.setCancelable(false);
				        bld.create().show();
				        ((Cocos2dxActivity)theActivity).runOnGLThread(new Runnable() {
							   public void run() {
								   		Cocos2dxGLSurfaceView.getInstance().postDelayed(new Runnable() {
										    public void run() {
										    	Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
										            public void run() {
										              ScoreWrapper.ApiInAppResponse(""+amazonNumber);
										           }
										        });
										    }
										}, 500);
								   
							   }
						   });
				  }
			});
		}
	
	
	 
	 public static void resume()
	 {
		 
	 }
	    
	    void initGoogleBilling(int number)
		{
	        // An amount not in the list falls back to the 70-coin SKU. The coins credited later
	        // are derived from the SKU, so 100 credits 70.
	        googleSKU = "slot.coins70";
	        
	        switch(number)
			{
			case 70:
				googleSKU = "slot.coins70";
				break;
			case 150:
				googleSKU  = "slot.coins150";
				break;
			case 230:
				googleSKU  = "slot.coins230";
				break;
			case 325:
				googleSKU  = "slot.coins325";
				break;
			case 450:
				googleSKU  = "slot.coins450";
				break;
			case 1000:
				googleSKU  = "slot.coins1000";
				break;
			case 2500:
				googleSKU  = "slot.coins2500";
				break;
				
			}
	        googleNumber = number;
	        // You can find your base64EncodedPublicKey in the Android Developer console, in the
	        // Services and APIs.
	        String base64EncodedPublicKey1 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjYEsaVaGzwNmLYwITvjqygpgnAZliNV1UgHZejhHEw9hl7LFS8cKO/LFLoEIS4ceTv9XKsSw7+IdY3B4Orx6zZYtTaKrJGI5jMrGSkn4Oa86NP4HP98bcoqH4hL/VddrxYz3bD3Ty9uRB4SGOpEuljp9rHXCSW47xwp306+U/vxtrsR58I759q6bMjv7a/OoGiydzxzL0B02eOww5bPZQyBCAOK3WqHQ1vtW8EeXZb0sUT5zj3V6eM3K1Ty+acTCYoE6LZl7dydXqfc2Z5iPZt7fahtmguaVjvsehwS+IlZYXpyWSw+jJVqAWUraoEz5wjehMXQRgpdfz/IqaiCL0wIDAQAB";
	        // Stops with an exception if the key still contains the template placeholder text.
	        if (base64EncodedPublicKey1.contains("CONSTRUCT_YOUR")) throw new RuntimeException("Please put your app's public key in MainActivity.java. See README.");
	  
	        // Create the helper, passing it our context and the public key to verify signatures with
	        Log.d(TAG, "Creating IAB helper.");
	        // Every purchase request replaces mHelper with a new helper.
	        mHelper = new IabHelper(theActivity, base64EncodedPublicKey1);
	        
	        // enable debug logging (for a production application, you should set this to false).
	        mHelper.enableDebugLogging(true);
	  
	        // Start setup. This is asynchronous and the specified listener
	        // will be called once setup completes.
	        Log.d(TAG, "Starting setup.");
	        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
	            public void onIabSetupFinished(IabResult result) {
	            	
	            	Log.d(TAG, "Setup finished.");
	                // On a setup failure no wait dialog has been shown yet, so none needs
	                // dismissing.
	                if (!result.isSuccess()) {
	                    // Oh noes, there was a problem.
	                    complain("Problem setting up in-app billing: " + result);
	                    return;
	                }
	               
	                // Have we been disposed of in the meantime? If so, quit.
	                if (mHelper == null) return;
	                AlertDialog.Builder bld = new AlertDialog.Builder(theActivity);
					bld.setMessage("Please wait for a moment...");
					bld.setNeutralButton("OK", null);
					
					// Stored in the field so the inventory, purchase and consume listeners can
					// close it.
					waitDlg = bld.create();
					waitDlg.show();
	                // IAB is fully set up. Now, let's get an inventory of stuff we own.
	                Log.d(TAG, "Setup successful. Querying inventory.");
	                mHelper.queryInventoryAsync(mGotInventoryListener);
	            }
	        });
	    }
		
		
		/** Verifies the developer payload of a purchase; every payload is accepted. */
	    boolean verifyDeveloperPayload(Purchase p) {
	        String payload = p.getDeveloperPayload();

	        return true;
	    }

	    void complain(String message) {
	        Log.e(TAG, "**** Bingo Error: " + message);
	        // alert posts its dialog to the UI thread, so complain can be called from billing
	        // callbacks on other threads.
	        alert("Error: " + message);
	    }
	    
	    void alert( final String message) {
	    	
	    	theActivity.runOnUiThread(new Runnable() {
			   public void run() {
				   AlertDialog.Builder bld = new AlertDialog.Builder(theActivity);
				   bld.setMessage(message);
				   bld.setNeutralButton("OK", null);
				   Log.d(TAG, "Showing alert dialog: " + message);
				   bld.create().show();
				   
			   }
			});
	        
	    }

	    void initSlideMe(int number) 
	    {
	    	// SlideMe reuses amazonNumber, which updateNotification reports once consumption
	    	// succeeds.
	    	amazonNumber = number;
	        final String payload = "";
	        String strSku = "slot.coins70";
			
			switch(number)
			{
			case 70:
				strSku = "slot.coins70";
				break;
			case 150:
				strSku = "slot.coins150";
				break;
			case 230:
				strSku = "slot.coins230";
				break;
			case 325:
				strSku = "slot.coins325";
				break;
			case 450:
				strSku = "slot.coins450";
				break;
			case 1000:
				strSku = "slot.coins1000";
				break;
			case 2500:
				strSku = "slot.coins2500";
				break;
				
			}
			// Kept so that the result and query handlers act only on this SKU.
			strSlideMeSKU = strSku;
			
	        if(inAppHelper != null)
	        	inAppHelper.purchase(strSku, payload);
	       
	    }
	    
	    public void onPurchaseFinishedSlideMe(PurchaseResult result) {
        //  Handle Purchase success

        Log.d(TAG, "Purchase finished: " + result + ", purchase: " + result.purchaseData);

        // Status 1 is the only success. This also covers the status 4 bundle that activityResult
        // builds when no data came back.
        if (result.status != 1) {
            // failed or cancelled, report to user
            showErrorMessage("Unable to process inApp purchase, please check your network connection and re-try");
            return;
        }
        // The signed purchase data must verify against the SlideMe public key before anything is
        // consumed.
        if (!Security.verifyPurchase(base64EncodedPublicKeySlideME, result.signedPurchaseData,
                result.signature)) {
            complain( "Error purchasing. Authenticity verification failed.");
            
            return;
        }

        Log.d(TAG, "Purchase successful.");

        // Only the SKU started by initSlideMe is consumed, by its transaction id. The coins are
        // shown once onPurchaseConsumedSlideMe receives code 1.
        if (result.purchaseData.iapId.equals(strSlideMeSKU)) {
            Log.d(TAG, "Purchase is gas. Starting gas consumption.");
            inAppHelper.consumePurchase(String.valueOf(result.purchaseData.transactionId)); //Consume the give IAP item
        }
    }

    /**
     *
     * @param purchaseResult a PurchasesListResult which will give you a Purchase from a provide Item ID
     */
    public void onPurchasesLoadedSlideMe(PurchasesListResult purchaseResult) {
        if (purchaseResult.status == 1) {
            Log.d(TAG, "Query purchases was successful.");
            com.slideme.sam.manager.inapp.Purchase gasPurchase = purchaseResult.getPurchase(strSlideMeSKU);
            
            // A leftover purchase of the current SKU is consumed so that it can be bought again.
            if (gasPurchase != null) {
                Log.d(TAG, "We have gas. Consuming it.");
                inAppHelper.consumePurchase(purchaseResult.getPurchase(strSlideMeSKU).transactionId); //Consume the IAP item the user can buy this item again
            }
        } else {
        	showErrorMessage("Failed to query purchases");
           
        }
    }

    /**
     *
     * @param responseCode Will return a integer showing the status code of the consumption
     */
    public void onPurchaseConsumedSlideMe(int responseCode) {
        // Code 1 means consumption succeeded. The dialog and the engine credit then both use
        // amazonNumber.
        if (responseCode == 1) {
            Log.d(TAG, "Consumption successful. Provisioning.");
            // show the success message and hand the coins to the game
            updateNotification();
        } else {
        	showErrorMessage("Error while consuming item");
         
        }
    }
    
    void showErrorMessage(String strMsg)
    {
    	// The OK button's handler is empty, so pressing it only closes the dialog.
    	new AlertDialog.Builder(theActivity)
    	   .setTitle("inApp purchase Error")
    	   .setMessage(strMsg)
    	   .setNegativeButton("OK", new DialogInterface.OnClickListener() {
    	     public void onClick(DialogInterface arg0, int arg1) {
    	     }
    	   }).show();
    }
    
}
