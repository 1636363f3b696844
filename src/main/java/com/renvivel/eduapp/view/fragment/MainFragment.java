/*
 * Builds the home screen as a vertical list of sections and fills some of them from the server.
 * loadMainLayout always creates three fixed sections at positions 0 to 2. It first shows the
 * school card and AI list saved in user data, then requests fresh copies. A good reply is written
 * back to that cache and applied to the same section entries. The school card goes into section 0.
 * The AI items go into one section that is appended the first time data arrives and reused after
 * that. Each apply step checks that the view is still attached, because replies arrive
 * asynchronously on the main thread.
 */
package com.renvivel.eduapp.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.renvivel.base.data.RootStatus;
import com.renvivel.base.event.MyEvent;
import com.renvivel.base.event.RxBus;
import com.renvivel.base.util.MyObserver;
import com.renvivel.base.util.PublicUtil;
import com.renvivel.base.util.Root;
import com.renvivel.base.util.RootList;
import com.renvivel.base.util.ToastUtil;
import com.renvivel.base.view.BaseFragment;
import com.renvivel.eduapp.adapter.HomeRecycleViewAdapter;
import com.renvivel.eduapp.api.NetUtil;
import com.renvivel.eduapp.config.EventConstant;
import com.renvivel.eduapp.config.SpacesItemDecoration;
import com.renvivel.eduapp.databinding.FragmentMainBinding;
import com.renvivel.eduapp.model.AiModel;
import com.renvivel.eduapp.model.LayoutModel;
import com.renvivel.eduapp.model.SchoolCard;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment<FragmentMainBinding> {
    private HomeRecycleViewAdapter viewAdapter;
    /**
     * Section models in display order, so an index here is the adapter position used with
     * notifyItemChanged and notifyItemInserted. Index 0 is the section that receives the school
     * card.
     */
    private final List<LayoutModel> dataList = new ArrayList<>();

    private static final String AI_SECTION_NAME = "人工智能";
    private static final String HOME_SCHOOL_CARD_CACHE = "HOME_SCHOOL_CARD_CACHE";
    private static final String HOME_AI_LIST_CACHE = "HOME_AI_LIST_CACHE";
    /**
     * True while a school-card request is in flight. It is cleared on any reply and on error.
     */
    private boolean loadingSchoolCard;
    private boolean loadingAi;
    /**
     * Records whether the AI section has been found in dataList. It is reset on every rebuild,
     * because the rebuilt list starts without that section.
     */
    private boolean aiSectionInserted;

    @Override
    protected FragmentMainBinding setLayout(LayoutInflater layoutInflater, ViewGroup parent) {
        return FragmentMainBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        viewAdapter = new HomeRecycleViewAdapter();
        viewAdapter.setFragmentActivity(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false);
        binding.mainRecycleView.setLayoutManager(layoutManager);
        binding.mainRecycleView.setAdapter(viewAdapter);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(40);
        binding.mainRecycleView.addItemDecoration(spacesItemDecoration);
        loadMainLayout();
    }

    private void loadMainLayout() {
        // The list is cleared and the flag reset so that calling this again rebuilds the sections
        // instead of appending to the old ones.
        dataList.clear();
        aiSectionInserted = false;
        String type = PublicUtil.getUserData(ctx, "USER_TYPE");
        LayoutModel oaSection = new LayoutModel();
        oaSection.setName("OA");
        oaSection.setSequence(0);
        // Only the first section carries the stored user type.
        oaSection.setType(type);
        dataList.add(oaSection);
        LayoutModel meetingSection = new LayoutModel();
        meetingSection.setName("会议");
        meetingSection.setSequence(1);
        dataList.add(meetingSection);
        LayoutModel noticeSection = new LayoutModel();
        noticeSection.setName("公告");
        noticeSection.setSequence(2);
        dataList.add(noticeSection);
        viewAdapter.setDataList(dataList);

        // Cached data is bound after the sections exist, because both apply methods edit entries
        // in dataList. Network replies that arrive later overwrite what the cache showed.
        bindCachedSchoolCard();
        bindCachedAiData();
        loadCourseTime();
        loadSchoolCardInfo();
        loadAiData();
    }

    private void loadSchoolCardInfo() {
        // Guards against a second request while one is in flight. The flag is cleared on a reply
        // and on a failed request.
        if (loadingSchoolCard) {
            return;
        }
        loadingSchoolCard = true;
        NetUtil.lobby(ctx).schoolCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Root<SchoolCard>>(TAG) {
                    @Override
                    public void onNextReal(Root<SchoolCard> schoolCardRoot) {
                        // The flag is cleared before the status check, so a failed status also
                        // allows a new request.
                        loadingSchoolCard = false;
                        if (schoolCardRoot.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            SchoolCard data = schoolCardRoot.getData();
                            // When the reply has no card, the cache and section are left as they
                            // were.
                            if (data != null) {
                                // The cache is written before applySchoolCard. The card is
                                // therefore kept for the next rebuild even when the view is not
                                // ready and the apply step returns early.
                                PublicUtil.saveUserData(ctx, HOME_SCHOOL_CARD_CACHE, JSON.toJSONString(data));
                                applySchoolCard(data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingSchoolCard = false;
                    }
                });
    }

    private void loadAiData() {
        if (loadingAi) {
            return;
        }
        loadingAi = true;
        NetUtil.lobby(ctx).aiList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<RootList<AiModel>>(TAG) {
                    @Override
                    public void onNextReal(RootList<AiModel> aiModelRootList) {
                        loadingAi = false;
                        if (aiModelRootList.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            // Keeps only the first five entries. For example, eight items from the
                            // server leave indices 0 to 4.
                            List<AiModel> aiSubList = new ArrayList<>();
                            for (int i = 0; i <aiModelRootList.getData().size(); i++) {
                                if (i<5){
                                    aiSubList.add(aiModelRootList.getData().get(i));
                                }
                            }
                            // An empty reply is saved as an empty JSON array. applyAiData then
                            // ignores it, and bindCachedAiData later skips it because the parsed
                            // list is empty.
                            PublicUtil.saveUserData(ctx, HOME_AI_LIST_CACHE, JSON.toJSONString(aiSubList));
                            applyAiData(aiSubList);
                        } else {
                            ToastUtil.show(ctx, aiModelRootList.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingAi = false;
                    }
                });
    }

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the OA refresh event every time the fragment resumes, not only on first show.
        RxBus.getDefault().post(new MyEvent(EventConstant.EVENT_REFRESH_OA_WAIT));
    }


    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.mainRecycleView.removeCallbacks(this::loadCourseTime);
            binding.mainRecycleView.removeCallbacks(this::loadSchoolCardInfo);
            binding.mainRecycleView.removeCallbacks(this::loadAiData);
        }
        super.onDestroy();
        viewAdapter.unSubscribe();
    }

    //    上课时间
    private void loadCourseTime() {
        // Unlike the other loads, this one has no in-flight guard and updates no section. It only
        // stores the times as JSON under COURSE_TIME.
        NetUtil.lobby(ctx).courseTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<RootList<String>>(TAG) {
                    @Override
                    public void onNextReal(RootList<String> timeRoot) {
                        if (timeRoot.getErrorCode() == RootStatus.SUCCESS.getCode()) {
                            PublicUtil.saveUserData(ctx, "COURSE_TIME", JSON.toJSONString(timeRoot.getData()));
                        } else {
                            ToastUtil.show(ctx, timeRoot.getMessage());
                        }
                    }
                });
    }

    private void bindCachedSchoolCard() {
        String cachedSchoolCard = PublicUtil.getUserData(ctx, HOME_SCHOOL_CARD_CACHE);
        // A missing or empty cache string means nothing is bound, and the section keeps whatever
        // it had.
        if (!TextUtils.isEmpty(cachedSchoolCard)) {
            SchoolCard schoolCard = JSON.parseObject(cachedSchoolCard, SchoolCard.class);
            if (schoolCard != null) {
                applySchoolCard(schoolCard);
            }
        }
    }

    private void bindCachedAiData() {
        String cachedAiList = PublicUtil.getUserData(ctx, HOME_AI_LIST_CACHE);
        if (!TextUtils.isEmpty(cachedAiList)) {
            List<AiModel> aiModelList = JSON.parseArray(cachedAiList, AiModel.class);
            if (aiModelList != null && !aiModelList.isEmpty()) {
                applyAiData(aiModelList);
            }
        }
    }

    private void applySchoolCard(SchoolCard schoolCard) {
        // Returns when the fragment is detached or the sections have not been built yet. Otherwise
        // it relies on section 0 being the first one loadMainLayout adds.
        if (isViewNoReady() || dataList.isEmpty()) {
            return;
        }
        // The card is wrapped in a one-element list because a section holds its content as a list.
        List<SchoolCard> schoolCardList = new ArrayList<>();
        schoolCardList.add(schoolCard);
        dataList.get(0).setDataList(schoolCardList);
        viewAdapter.notifyItemChanged(0);
    }

    private void applyAiData(List<AiModel> aiModelList) {
        if (isViewNoReady() || aiModelList == null || aiModelList.isEmpty()) {
            return;
        }
        // Reusing an existing AI section keeps a second one from being added. For example, the
        // cache pass appends it at index 3, and the network reply then finds index 3 and updates
        // it in place.
        int aiSectionIndex = findAiSectionIndex();
        if (aiSectionIndex >= 0) {
            dataList.get(aiSectionIndex).setDataList(aiModelList);
            viewAdapter.notifyItemChanged(aiSectionIndex);
            aiSectionInserted = true;
            return;
        }
        LayoutModel aiSection = new LayoutModel();
        aiSection.setName(AI_SECTION_NAME);
        // Sequence 3 places it after the fixed sections numbered 0 to 2.
        aiSection.setSequence(3);
        aiSection.setDataList(aiModelList);
        dataList.add(aiSection);
        aiSectionInserted = true;
        // After the add, the new section is the last element, so its position is size minus one.
        viewAdapter.notifyItemInserted(dataList.size() - 1);
    }

    /**
     * Returns the position of the section whose name matches AI_SECTION_NAME, or -1 if there is
     * none. Both branches search by name. When the flag is still false, a match also sets it.
     */
    private int findAiSectionIndex() {
        if (aiSectionInserted) {
            for (int i = 0; i < dataList.size(); i++) {
                if (AI_SECTION_NAME.equals(dataList.get(i).getName())) {
                    return i;
                }
            }
            return -1;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (AI_SECTION_NAME.equals(dataList.get(i).getName())) {
                aiSectionInserted = true;
                return i;
            }
        }
        return -1;
    }

    /**
     * True when the fragment is detached or has no view or binding. Callers skip UI work in that
     * case.
     */
    private boolean isViewNoReady() {
        return !isAdded() || getView() == null || binding == null;
    }
}
