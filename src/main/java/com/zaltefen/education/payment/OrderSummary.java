/*
 * Loads the current account's cart and shows it through OrderSummaryAdapter, rebuilding the list
 * after each item removal. onCreate calls loadCart, whose success handler builds a new adapter
 * from the server's items and order and clears the loading state. The adapter calls onRemoveItem,
 * which shows the removal message, requests removal and, on success, calls loadCart again. Any
 * unsuccessful response or request failure shows a toast and clears loading instead.
 */
package com.zaltefen.education.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.model.Order;
import com.zaltefen.model.OrderItem;
import com.zaltefen.response.PaymentItemRemoveResponse;
import com.zaltefen.response.PaymentSummaryResponse;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class OrderSummary extends BaseActivity implements OrderSummaryAdapter.OrderSummaryListner {

    private RecyclerView recyclerView;
    private OrderSummaryAdapter adapter;

    private void initRecyclerView(){
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Tells RecyclerView that changes in the adapter's contents do not change the list's own
        // size.
        recyclerView.setHasFixedSize(true);
    }

    public static void start( Context context){
        Intent intent = new Intent(context, OrderSummary.class);
        context.startActivity(intent);
    }

    /**
     * A fresh adapter is set each time rather than updating the old one, so rows, numbering and
     * the total all come from the latest response.
     */
    private void showOrder(ArrayList<OrderItem> items, Order order){
        adapter = new OrderSummaryAdapter(items, order, this);
        recyclerView.setAdapter(adapter);
        setLoading(false);
    }

    private void loadCart(){
        // The cart is requested with the token of the current account.
        String url = Url.cartItem(Account.getToken());
        getClient().get(this, url, new BaseJsonHttpResponseHandler<PaymentSummaryResponse>() {
            @Override
            protected PaymentSummaryResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parseSummaryResponse(rawJsonData,isFailure);
            }

            protected PaymentSummaryResponse parseSummaryResponse(String response, boolean isFailure) {
                // Gson parses the body on both the success and the failure path, and the result
                // reaches onSuccess or onFailure.
                return new Gson().fromJson(response, PaymentSummaryResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PaymentSummaryResponse response) {
                onSuccessResponse(statusCode, headers, rawJsonResponse, response);
            }

            public void onSuccessResponse(int statusCode, Header[] headers, String rawJsonResponse, PaymentSummaryResponse response) {
                // A reply that reaches onSuccess can still report failure in its body; the
                // server's status message is then shown.
                if (response.isSuccess()){
                    showOrder(response.getOrderList(), response.getOrder());
                }else{
                    toast(response.getStatusMessage());
                    setLoading(false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PaymentSummaryResponse response) {
                onFailureResponse(statusCode, headers, throwable, rawJsonData, response);
            }

            public void onFailureResponse(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PaymentSummaryResponse response) {
                // The throwable's message is shown as is, and loading is cleared so the screen is
                // not left waiting.
                toast(throwable.getMessage());
                setLoading(false);
            }

        });
    }

    @Override
    public void onRemoveItem(long itemId) {
        // The removal message stays up until the cart reloads or the request fails.
        setLoading(true, com.conicle.cimb.prod.R.string.load_remove);
        String url = Url.cartItemRemove(itemId);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<PaymentItemRemoveResponse>() {
            @Override
            protected PaymentItemRemoveResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parseItemRemoveResponse(rawJsonData,isFailure);
            }

            protected PaymentItemRemoveResponse parseItemRemoveResponse(String response, boolean isFailure) {
                return new Gson().fromJson(response, PaymentItemRemoveResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PaymentItemRemoveResponse response) {
                onSuccessResponse(statusCode, headers, rawJsonResponse, response);
            }

            public void onSuccessResponse(int statusCode, Header[] headers, String rawJsonResponse, PaymentItemRemoveResponse response) {
                if (response.isSuccess()){
                    // The cart is fetched again instead of dropping the row locally, so the list
                    // and total come back from the server.
                    loadCart();
                }else{
                    toast(response.getStatusMessage());
                    setLoading(false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PaymentItemRemoveResponse response) {
                onFailureResponse(statusCode, headers, throwable, rawJsonData, response);
            }

            public void onFailureResponse(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PaymentItemRemoveResponse response) {
                toast(throwable.getMessage());
                // This failure path clears loading. A successful call clears it through
                // loadCart and showOrder.
                setLoading(false);
            }

        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_recycler);
        initRecyclerView();
        setupActionBar();
        // This first load must finish before any removal can be asked for, since removal buttons
        // only exist on rows it produces.
        loadCart();
        sendPage("order.summary");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
