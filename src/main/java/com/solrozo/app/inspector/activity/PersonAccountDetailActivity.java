/*
 * Lists account balance records in pages, filtered by the type passed in the flag extra. initViews
 * sets the title, wires the pull-to-refresh list and its adapter, then calls reload, which zeroes
 * the counters and requests the first page. Each request asks for pageSize records starting at
 * offset loadedCount, and setupData merges a response into balances.
 */
package com.solrozo.app.inspector.activity;

import android.os.Bundle;
import android.view.View;

import com.solrozo.app.inspector.R;
import com.solrozo.app.inspector.api.AccountApi;
import com.solrozo.app.inspector.model.HttpBalanceList;
import com.solrozo.lib.base.ui.widget.ptrlistview.NpPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/***
 * 账户明细页面
 */
public class PersonAccountDetailActivity extends BaseActivity
{
    NpPullToRefreshListView listView;

    List balances = new ArrayList();
    /**
     * Offset of the next request; it grows by the size of each non-empty page.
     */
    int loadedCount;
    /**
     * Total reported by the last response; 0 marks a fresh load, so the next response replaces the
     * list.
     */
    int totalCount;
    private final int pageSize = 10;
    private int balanceType = HttpBalanceList.TYPE_ALL;

    private View emptyView;

    private BalanceAdapter adapter;

    final void setupData(HttpBalanceList response)
    {
        // After reload, a response with 10 records and total 25 clears the list, adds 10, sets
        // loadedCount to 10 and totalCount to 25. The next request then starts at offset 10.
        if (this.totalCount == 0)
            this.balances.clear();

        // A null or empty page leaves the list and loadedCount unchanged, but the adapter is still
        // notified and totalCount updated.
        if (response.balances == null || response.balances.size() <= 0)
        {
            // do nothing
        } else
        {
            this.balances.addAll(response.balances);
            this.loadedCount += response.balances.size();
        }

        this.adapter.notifyDataSetChanged();
        this.totalCount = response.total;
    }

    private void initViews()
    {
        // TYPE_NOT_WITHDRAWED, TYPE_WITHDRAWED and TYPE_ALL pick the title. Any other value leaves the title unset.
        switch (this.balanceType)
        {
            case HttpBalanceList.TYPE_NOT_WITHDRAWED:
                this.setTitleWithBack("账户未提现明细", true);
                break;

            case HttpBalanceList.TYPE_WITHDRAWED:
                this.setTitleWithBack("账户提现明细", true);
                break;

            case HttpBalanceList.TYPE_ALL:
                this.setTitleWithBack("账户明细", true);
                break;
        }

        this.listView = (NpPullToRefreshListView) this.findViewById(R.id.ptrlv_person_balance);
        this.emptyView = this.findViewById(R.id.fl_empty);

        this.adapter = new BalanceAdapter(this);

        this.listView.setAdapter(this.adapter);
        this.listView.setOnListViewListener(new PersonAccountRefreshListener(this));
        this.listView.setEmptyView(this.emptyView);

        this.reload();
    }

    /**
     * 重新加载首页数据，初始化 总数和当前页的 已载入数 值
     */
    private void reload()
    {
        this.loadedCount = 0;
        this.totalCount = 0;
        this.requestBalances();
    }

    final void requestBalances()
    {
        AccountApi.getWithdrawalsList(this.balanceType, this.loadedCount, this.pageSize,
                new PersonAccountCallback(this, this, HttpBalanceList.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_account_detail);

        // A missing flag falls back to showing all records.
        this.balanceType = this.getIntent().getIntExtra("flag", HttpBalanceList.TYPE_ALL);

        this.initViews();
    }
}
