/*
 * Wraps the anjlab BillingProcessor in one shared handler for Google in-app purchases. Call init
 * with an activity first: bp is null until then, so Result throws before it, and Purchase stays
 * disabled until the library calls onBillingInitialized. Purchase stores the requested product id,
 * then launches the purchase flow. A finished purchase arrives through onProductPurchased or
 * through notifyPurchase after an activity result. Both look up that stored id and send the
 * product id, purchase token and order id to GlobalService.
 */
package inappPurchase;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.Junior.KnightAgePrivate.TemMidlet;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import netcommand.global.GlobalService;

public class InapV3 implements BillingProcessor.IBillingHandler {
	
	
	private BillingProcessor bp;
	
	// Google merchant id, not set
	private static final String MERCHANT_ID = null;
	
	// PUT YOUR LICENSE KEY HERE!!!
	private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
	Activity mActivity; 
	String productId = "";
	static InapV3 _instance;
	/**
	 * Creates the shared instance lazily on the first call; each later call returns the same
	 * object.
	 */
	public static InapV3 instance() {
		if (_instance == null)
			_instance = new InapV3();
		return _instance;
	}
	public void Canel()
	{
		if (bp != null)
		{
			bp.release();
		}
	}
	public void Purchase(String s)
	{
		// A call made before onBillingInitialized is dropped silently, with no toast and no error.
		if(readyToPurchase)
		{
			// Kept so that both completion paths can look this product up; a second Purchase
			// overwrites it.
			productId = s;
			bp.purchase(mActivity, s);
		}
	}
	private void showToast(final String message) {
        
        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
}
	public boolean Result(int requestCode, int resultCode, Intent data)
	{
		// Returns whether the billing processor recognised and handled this activity result.
		return bp.handleActivityResult(requestCode, resultCode, data);
	}

	private boolean readyToPurchase = false;		
	
	 public void consumePurchase(String productId) {
	        
	        if (bp != null)
	            bp.consumePurchase(productId);
	    }
	@Override
	public void onBillingInitialized() {
		readyToPurchase = true;
	}
	
	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {
        // Looks up the product requested in Purchase, not the callback's id
        TransactionDetails temp = bp.getPurchaseTransactionDetails(this.productId);
        if (temp != null) {
            GlobalService.gI().doSendNewInapp(temp.productId,temp.purchaseToken,temp.orderId);
        }
	}
	
	public void handleAllPurchases()
	{
		// Consumes every id listed in TemMidlet.google_productIds; nothing happens while bp is
		// null.
		for(int i = 0;i<TemMidlet.google_productIds.length;i++)
		{
			if (bp != null)
			bp.consumePurchase(TemMidlet.google_productIds[i]);
		}
	}
	@Override
	public void onPurchaseHistoryRestored() {
	}
	
	@Override
	public void onBillingError(int errorCode, Throwable error) {
	}
	
	public void init(Activity activity) {
		mActivity = activity;
		// The toast only warns; the processor is still created and initialized below.
		if(!BillingProcessor.isIabServiceAvailable(mActivity)) {
		     showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
		}
			bp = new BillingProcessor(mActivity, LICENSE_KEY, this);
			bp.initialize(); 
	}
	public void notifyPurchase(int rstcode,Intent resultData) {
      
        try {
            // Any other result code, such as cancel, forwards nothing; exceptions are printed and
            // swallowed.
            if(rstcode==Activity.RESULT_OK) {
              TransactionDetails temp =  bp.getPurchaseTransactionDetails(this.productId);
              if(temp !=null)
              {
            	  GlobalService.gI().doSendNewInapp(temp.productId,temp.purchaseToken,temp.orderId);
              }
             }
        } catch (Exception e) {
            System.out.println("Failed to parse purchase data.");
            e.printStackTrace();
        }
    }
}
