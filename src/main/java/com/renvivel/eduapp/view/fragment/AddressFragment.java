/*
 * Builds the contacts screen, which has a search box over a pager of one or two
 * AddressBookFragment pages with tabs. init wires up the search action and the clear button, then
 * fetches the address types until one response has a success code. The number of types decides
 * whether the second book "1" and the tab strip exist. A search hides the pager and tabs, queries
 * the book on the current page, and shows the hits in searchList; clear restores the pager. The
 * pager-limit task, tab mediator and tab listener live in fields so that a reload replaces them
 * and onDestroyView detaches them.
 */
package com.renvivel.eduapp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.renvivel.base.data.RootStatus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.RootList;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseFragment;
import com.renvivel.eduapp.adapter.AddressDetailAdapter;
import com.renvivel.eduapp.adapter.MyPagerAdapter;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.databinding.FragmentAddressBinding;
import com.renvivel.eduapp.model.DeptAddress;
import com.renvivel.eduapp.util.TabLayoutUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddressFragment extends BaseFragment<FragmentAddressBinding> {
    /**
     * Backs the search result adapter; it is emptied at the start of each search and on clear.
     */
    private final List<DeptAddress> dataList = new ArrayList<>();
    private AddressDetailAdapter addressListAdapter;
    private TabLayoutMediator tabLayoutMediator;
    /**
     * Number of address types from the last successful response; the clear button uses it to
     * decide whether the tab strip comes back.
     */
    private int addressSize;
    private boolean firstLoadDone;
    private boolean loading;
    /**
     * Kept so that a pending post can be removed on reload or when the view is destroyed.
     */
    private Runnable setPagerLimitTask;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    @Override
    protected FragmentAddressBinding setLayout(LayoutInflater inflater, ViewGroup container) {
        return FragmentAddressBinding.inflate(inflater, container, false);
    }

    @Override
    protected void init(Bundle savedInstanceState){
        setTitle("通讯录", binding.header.title, binding.header.statusBar); // 设置页面标题
        // The listener only fires after init returns, by which time addressListAdapter has been
        // assigned below.
        binding.addressSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Other editor actions return false so the default handling still runs.
            if(actionId == EditorInfo.IME_ACTION_SEARCH) { //搜索
                // Old hits are dropped at once so they do not show while the new request runs.
                dataList.clear();
                addressListAdapter.notifyDataSetChanged();
                binding.searchList.setVisibility(View.VISIBLE);
                binding.searchClean.setVisibility(View.VISIBLE);
                binding.addressPager.setVisibility(View.GONE);
                binding.addressTab.setVisibility(View.GONE);
                // Rows are drawn for the book being searched; setting the adapter again drops rows
                // built for the other book.
                addressListAdapter.setType(String.valueOf(binding.addressPager.getCurrentItem()));
                binding.searchList.setAdapter(addressListAdapter);
                // Empty text is rejected inside, which leaves the result list visible but empty.
                loadSearchResult(textView.getText().toString());
                return true;
            }
            return false;
        });
        // 设置适配器
        addressListAdapter = new AddressDetailAdapter(dataList, ctx);
        binding.searchList.setAdapter(addressListAdapter);
        // 清除搜索
        eventSub = RxView.clicks(binding.searchClean).subscribe(o -> {
            binding.addressPager.setVisibility(View.VISIBLE);
            // The tab strip returns only when two books exist, the same test loadAddressType uses.
            if (addressSize > 1) {
                binding.addressTab.setVisibility(View.VISIBLE);
            }
            binding.searchList.setVisibility(View.GONE);
            binding.searchClean.setVisibility(View.GONE);
            binding.addressSearch.setText("");
            dataList.clear();
            addressListAdapter.notifyDataSetChanged();
        });

        // The type request runs only while no successful response has set firstLoadDone.
        if (!firstLoadDone) {
            loadAddressType();
        }
    }

    private void loadAddressType() {
        // Ignores calls while a type request is still pending.
        if (loading) return;
        loading = true;
        showLoading(true);
        eventSub = NetUtil.lobby(ctx)
                .addressType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MyObserver<RootList<String>>(TAG) {
            @Override
            public void onNextReal(RootList<String> stringRootList) {
                // Flags are reset before the view check so a late response does not leave loading
                // stuck at true.
                loading = false;
                showLoading(false);
                if (isViewNoReady()) return;
                // On an error code the pager is left without an adapter and firstLoadDone stays
                // false.
                if (stringRootList.getErrorCode() != RootStatus.SUCCESS.getCode()) {
                    ToastUtil.show(ctx, stringRootList.getMessage());
                    return;
                }
                FragmentActivity activity = getActivity();
                if (activity == null) return;
                // A local copy of binding, checked for null once, is what the lambdas below
                // capture.
                FragmentAddressBinding binding = AddressFragment.this.binding;
                if (binding == null) return;
                ViewPager2 addressPager = binding.addressPager;
                TabLayout addressTab = binding.addressTab;

                List<String> addressTypes = stringRootList.getData();
                MyPagerAdapter adapter = new MyPagerAdapter(activity);
                // Book "0" is always added. For example, two types give two pages with a visible
                // tab, while one type or a null list gives a single page and a hidden tab.
                adapter.addFragment(AddressBookFragment.newInstance("0"), "校内联系人");
                addressSize = (addressTypes == null) ? 0 : addressTypes.size();
                if (addressSize > 1) {
                    adapter.addFragment(AddressBookFragment.newInstance("1"), "校外联系人");
                    addressTab.setVisibility(View.VISIBLE);
                }else {
                    addressTab.setVisibility(View.GONE);
                }
                addressPager.setAdapter(adapter);
                // Removes any earlier pending task so that only the newest adapter's limit is
                // applied.
                if (setPagerLimitTask != null) {
                    addressPager.removeCallbacks(setPagerLimitTask);
                }
                // Posted to run after the adapter is set; it keeps every book page
                // offscreen-alive, so two pages give a limit of 2. It does nothing if the view has
                // been torn down or the pager is detached by then.
                setPagerLimitTask = () -> {
                    if (isViewNoReady() || !addressPager.isAttachedToWindow()) return;
                    addressPager.setOffscreenPageLimit(adapter.getItemCount());
                };
                addressPager.post(setPagerLimitTask);
                // The previous mediator is detached so the TabLayout is not linked to the pager
                // twice.
                if (tabLayoutMediator != null) {
                    tabLayoutMediator.detach();
                }
                // Tab labels come from the titles given to addFragment.
                tabLayoutMediator = new TabLayoutMediator(addressTab, addressPager, (tab, position) -> tab.setText(adapter.getFragmentTitle(position)));
                tabLayoutMediator.attach();
                if (tabSelectedListener != null) {
                    addressTab.removeOnTabSelectedListener(tabSelectedListener);
                }
                tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Tooltips are hidden again after every selection, and once more right
                        // after setup.
                        TabLayoutUtil.hideTooltips(addressTab);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                };
                addressTab.addOnTabSelectedListener(tabSelectedListener);
                TabLayoutUtil.hideTooltips(addressTab);
                // Set last, so any early return above leaves the fetch eligible to run again.
                firstLoadDone = true;
            }
        });
    }

    private void loadSearchResult(String text) {
        // Skips the search when the fragment's view is gone, and asks for a name or phone number
        // when the text is empty.
        if (isViewNoReady()) return;
        if (text.isEmpty()) {
            ToastUtil.show(ctx, "请输入姓名或电话");
            return;
        }
        hideKeyboard(binding.addressSearch);
        int page = binding.addressPager.getCurrentItem();      //page为0时查询校内，page为1时查询校外
        eventSub = NetUtil.lobby(ctx)
                .addressSearch(text, String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new MyObserver<RootList<DeptAddress>>(TAG) {
                    @Override
                    public void onNextReal(RootList<DeptAddress> deptInfoRootList) {
                        if (isViewNoReady()) return;
                        if (deptInfoRootList.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            dataList.clear();
                            // On no hits the cleared list is pushed to the adapter before the
                            // toast, so earlier rows disappear.
                            if (deptInfoRootList.getData().isEmpty()) {
                                addressListAdapter.notifyDataSetChanged();
                                ToastUtil.show(ctx, "未查询到相关信息");
                                return;
                            }
                            dataList.addAll(deptInfoRootList.getData());
                            addressListAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(ctx, deptInfoRootList.getMessage());
                        }
                    }
                });
    }

    /**
     * Closes the soft keyboard using the window token of the given EditText.
     */
    public void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static AddressFragment newInstance() {
        Bundle bundle = new Bundle();
        AddressFragment fragment = new AddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // The posted task and the tab listener are removed through the views, so this cleanup is
        // skipped if binding is already null.
        if (binding != null) {
            if (setPagerLimitTask != null) {
                binding.addressPager.removeCallbacks(setPagerLimitTask);
                setPagerLimitTask = null;
            }
            if (tabSelectedListener != null) {
                binding.addressTab.removeOnTabSelectedListener(tabSelectedListener);
                tabSelectedListener = null;
            }
        }
        // The mediator is detached even when binding is null, and cleared so a new view starts
        // fresh.
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
            tabLayoutMediator = null;
        }
        super.onDestroyView();
    }

    private boolean isViewNoReady() {
        return !isAdded() || getView() == null || binding == null;
    }

    private void showLoading(boolean show) {
        if (binding == null) return;
        // The spinner appears only before the first successful type load; show=true after
        // firstLoadDone still gives GONE.
        binding.loadingContainer.setVisibility(show && !firstLoadDone ? View.VISIBLE : View.GONE);
    }

}
