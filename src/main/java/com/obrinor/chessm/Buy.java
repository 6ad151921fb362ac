/*
 * Shows a list of purchasable items and runs Google Play in-app billing for them through
 * IabHelper. onCreate loads the SKU ids from ManagerTaskBuy and starts helper setup, and the setup
 * callback then queries the inventory. The query listener combines the SKUs stored in the
 * "mysettings" preferences with the ones Play reports as owned into the visible flags, then
 * rebuilds the list. Tapping a row's button calls click, which launches the purchase flow. Its
 * result arrives in onActivityResult, which records the SKU in preferences, marks the row and
 * consumes the purchase, and onDestroy disposes the helper.
 */
package com.obrinor.chessm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrinor.chessm.model.ManagerTaskBuy;
import com.obrinor.chessm.model.TaskBuy;
import com.obrinor.chessm.util.IabHelper;
import com.obrinor.chessm.util.IabResult;
import com.obrinor.chessm.util.Inventory;
import com.obrinor.chessm.util.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Buy extends Activity implements View.OnClickListener {
    Button btn_back, btn_buy;
    ListView lv_buy;
    IabHelper mHelper;
    BuyBaseAdapter adapter;
    ManagerTaskBuy managerTaskBuy;
    Context context;
    ImageView iv_badge;
    /**
     * identifier holds the SKU ids from ManagerTaskBuy, and its index is the same position used by
     * visible and by the adapter rows in click and getView.
     */
    String[] identifier,desc;
    /**
     * One flag per SKU: 1 makes getView hide that row's buy button and show the bought image,
     * while 0 leaves the row as inflated.
     */
    int[] visible;
    /**
     * Request code passed to launchPurchaseFlow; onActivityResult handles only results that carry
     * this code.
     */
    static final int RC_REQUEST = 10001;
    static final String TAG = "TestBuy";

    public static final String APP_PREFERENCES = "mysettings";
    SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getBaseContext();
        Log.d(TAG, "Create content.");
        setContentView(R.layout.activity_buy);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        lv_buy = (ListView) findViewById(R.id.lv_buy);
        // A transparent divider 16 pixels high leaves empty space between rows instead of a drawn
        // line.
        lv_buy.setDivider(getResources().getDrawable(android.R.color.transparent));
        lv_buy.setDividerHeight(16);
        managerTaskBuy = new ManagerTaskBuy(this);
        identifier=managerTaskBuy.getIdStrings();

        String [] idStrings = managerTaskBuy.getIdStrings();
        // Every SKU starts as not bought until the inventory query or a finished purchase sets its
        // flag.
        visible= new int[idStrings.length];
        for(int i=0; i<idStrings.length; i++) {
                 visible[i]=0;
        }

        final List<String> iabItemSkus = managerTaskBuy.getListId();
        sp = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
        int g=sp.getInt("int", 0);
        if(g==1){
            btn_buy.setVisibility(View.INVISIBLE);
            iv_badge.setVisibility(View.VISIBLE);
        }

        String base64EncodedPublicKey =
                "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.enableDebugLogging(false);

        Log.d(TAG, "Starting setup.");
        // Setup is asynchronous, and the inventory query can only start once it finishes, so the
        // query is chained inside the callback.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.d(TAG, "Problem setting up In-app Billing: " + result);
                }

                // onDestroy disposes and nulls mHelper, so a setup that finishes after the
                // activity is gone stops here instead of querying through a released helper.
                if (mHelper == null) return;

                Log.d(TAG, "Setup successful. Querying inventory.");
                // Asks for owned purchases plus details of the listed SKUs; the answer arrives in
                // mQueryFinishedListener.
                mHelper.queryInventoryAsync(true, iabItemSkus, mQueryFinishedListener);
            }
        });

        managerTaskBuy.getListTasksBuy();
        // The adapter first renders with all flags at 0, and it is rebuilt once the inventory or a
        // purchase result updates visible.
        adapter = new BuyBaseAdapter(context, managerTaskBuy.getListTasksBuy());
        lv_buy.setAdapter(adapter);

    }

    /**
     * Recomputes visible from two sources: the SKUs saved in the "id" preference, split on spaces,
     * and the purchases the inventory reports as owned.
     */
    IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {

            if (result.isFailure()) {
                Log.d(TAG, "Querying Inventory Failed: " + result);
            }
            else {
                        // An empty or missing "id" value still splits into one empty element, so
                        // the inner loop and its inventory check run at least once for each SKU.
                        String [] saveId=sp.getString("id","" ).split(" ");

                        for(int i=0; i<identifier.length; i++) {

                            for (int k=0; k<saveId.length;k++){
                             if(saveId[k].equals(identifier[i])) {
                                 sp = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
                                 SharedPreferences.Editor e = sp.edit();
                                 // Records the SKU under its own "<sku>_isBuy" key with value "1";
                                 // commit writes synchronously before the loop continues.
                                 e.putString(saveId[k]+"_isBuy", "1");
                                 e.commit();
                                 visible[i] = 1;
                             }
                             else{
                                 visible[i] = 0;
                              }

                             // An owned purchase reported by Play sets the flag to 1 whatever the
                             // saved ids gave.
                             if (inv.hasPurchase(identifier[i]))
                                 visible[i] = 1;
                            }
                        }
                // A new adapter is set so every row is redrawn against the updated visible flags.
                adapter = new BuyBaseAdapter(context, managerTaskBuy.getListTasksBuy());
                lv_buy.setAdapter(adapter);
            }
        }
    };

    /**
     * position is the tapped row and indexes identifier; the empty payload is passed into the
     * purchase flow, whose result returns through onActivityResult with RC_REQUEST.
     */
    public void click(int position) {
            String payload = "";
            mHelper.launchPurchaseFlow(this, identifier[position], RC_REQUEST,
                    mPurchaseFinishedListener, payload);

    }

    /**
     * Invoked by the helper when the purchase flow ends; on a non-failure result it re-queries the
     * inventory so mQueryFinishedListener refreshes the flags and the list.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result, Purchase info) {

                if (!result.isFailure()) {
                    Log.d(TAG, "Querying Inventory Failed: " + result);
                    mHelper.queryInventoryAsync(mQueryFinishedListener);
                }
            }
        };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "Destroying helper.");
        // Disposing releases the helper's billing connection, and nulling it lets the setup
        // callback detect that the activity is gone.
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        Log.d(TAG, "onActivityResult hello");

        // The helper receives the result first so its purchase listener runs, and then the raw
        // extras are parsed here as well.
        if (requestCode == RC_REQUEST) {
            String sku = "";
            String state = "";
            mHelper.handleActivityResult(requestCode, resultCode, data);

            data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            // On RESULT_OK the purchase JSON supplies productId and purchaseState, and a state of
            // "0" counts as completed. Example: a productId equal to identifier[2] with state "0"
            // appends that SKU to the "id" preference, sets visible[2] to 1, redraws the list and
            // consumes the purchase.
            if (resultCode == RESULT_OK) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);

                    sku = jo.getString("productId");

                    state = jo.getString("purchaseState");
                    String[] buy_count = getResources().getStringArray(R.array.buy_count);

                    for(int i=0; i<identifier.length; i++) {
                            if(sku.equals(identifier[i]) && state.equals("0")) {
                                    buy_count[i].split(" ");
                                    sp=getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
                                    SharedPreferences.Editor e = sp.edit();
                                    String key1=sp.getString("id", "");

                                    key1 +=  identifier[i];
                                    e.putString("id", key1);
                                    e.commit();
                                    visible[i] = 1;
                                    adapter = new BuyBaseAdapter(context, managerTaskBuy.getListTasksBuy());

                                    lv_buy.setAdapter(adapter);

                                // The purchase is rebuilt from the raw data and signature and
                                // consumed with no completion listener, so Play lets the SKU be
                                // bought again and the saved preference is what keeps the row
                                // marked.
                                Purchase purchase = new Purchase("inapp", purchaseData, dataSignature);
                                mHelper.consumeAsync(purchase,null);
                                }
                            }
                    } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Adapter over the TaskBuy list. It reads the activity's visible flags and calls its click
     * method, which is why it is an inner class.
     */
    class BuyBaseAdapter extends BaseAdapter {
        Context context;
        ArrayList<TaskBuy> listTaskBuy;

        BuyBaseAdapter(Context context, ArrayList<TaskBuy> listTaskBuy) {
            this.context = context;
            this.listTaskBuy = listTaskBuy;
        }

        @Override
        public int getCount() {
            return listTaskBuy.size();
        }

        @Override
        public Object getItem(int position) {
            return listTaskBuy.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.buy_item, null, true);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Typeface buy_name = Typeface.createFromAsset(getAssets(), "minionpro.otf");
            viewHolder.name.setTypeface(buy_name);
            viewHolder.name.setText(listTaskBuy.get(position).getBuyName(context));
            viewHolder.description.setText(listTaskBuy.get(position).getDescription(context));

            // position indexes visible here and, through click, identifier, so the row order and
            // the SKU order share one index.
            if(visible[position]==1) {
                viewHolder.btn.setVisibility(View.INVISIBLE);
                viewHolder.iv_bought.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on every call so a recycled row buys the SKU at its current
            // position, not the one it was first bound to.
            viewHolder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(position);
                }
            });


            return convertView;
        }

        class ViewHolder {
            TextView name,description;
            ImageView iv_bought;
            Button btn;

            /**
             * Looks up the row's name, type text, buy button and bought image once per inflated
             * view.
             */
            ViewHolder(View v) {
                name = (TextView) v.findViewById(R.id.tv_buy_name);
                description = (TextView) v.findViewById(R.id.tv_buy_name_type);
                btn = (Button) v.findViewById(R.id.btn_bought);
                iv_bought=(ImageView)v.findViewById(R.id.iv_bought);
            }
        }
    }

}
