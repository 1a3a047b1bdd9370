/*
 * Callback for the bid detail request. On success it fills the detail page's text fields, builds a
 * Bid from the activity's ids and price plus the server's countdown, arms the commit button with
 * it, and draws the stations when a location list is present. Every path stops the loading
 * animation.
 */
package com.solrozo.app.inspector.activity;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.ApiCallback;
import com.solrozo.app.inspector.model.Http;
import com.solrozo.app.inspector.model.HttpBidDetail;
import com.solrozo.app.inspector.model.base.Bid;
import com.solrozo.app.inspector.model.base.BidDetail;

/**
 * Fills the bid detail page, draws its locations and arms the commit button with the detail's
 * countdown.
 */
class OrderDetailRequestCallback extends ApiCallback {
    final OrderDetailActivity activity;

    OrderDetailRequestCallback(OrderDetailActivity activity, Context context, Class target) {
        super(context, target);
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        // A network failure also shows a message dialog, unlike a response error, which gets only
        // the base handling.
        activity.stopLoadingAnimation();
        activity.showMessageDialog(activity.getString(R.string.app_msg_http_error));
    }

    @Override
    protected boolean handleError(Http response) {
        activity.stopLoadingAnimation();
        return super.handleError(response);
    }

    @Override
    protected void onSuccess(Http response) {
        onBidDetail((HttpBidDetail) response);
    }

    protected void onBidDetail(HttpBidDetail response) {
        super.onSuccess(response);
        BidDetail detail = response.bidDetail;
        activity.startAddressText.setText(detail.departureLocationName);
        activity.destinationText.setText(detail.destLocationName);
        activity.startTimeText.setText(detail.departureTime);
        activity.returnTimeText.setText(detail.returnTime);
        // The counts get fixed text suffixes; for example, stationsNum 5 shows as "5站" and
        // kilometers 12 shows as "12公里".
        activity.stationNumText.setText(detail.stationsNum + "站");
        activity.journeyText.setText(detail.kilometers + "公里");
        // Only the countdown comes from the server; the ids and the price are the activity's own,
        // which the commit click sends later.
        Bid bid = new Bid();
        bid.taskId = activity.taskId;
        bid.journeyId = activity.journeyId;
        bid.bidPrice = activity.price;
        bid.countDownTime = detail.countDownTime;
        // The bid is set before the click listener, so the button has its countdown before it can
        // be pressed.
        activity.commitButton.setBid(bid);
        activity.commitButton.setOnTimerTextViewClickListener(new OrderCommitClickListener(activity));
        activity.locations = detail.locationList;
        // Without a location list nothing is drawn, but the text fields are still filled.
        if (activity.locations != null) {
            activity.drawStations();
        }
        activity.stopLoadingAnimation();
    }
}
