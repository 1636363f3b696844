/*
 * Fills department contact rows with a name, position, masked mobile number, landline fields and
 * an office or department line, then dials a number after the user confirms. The type string from
 * setType is copied into each holder when setHolder creates it. It chooses between the
 * two-landline block (type "0") and the single landLine field (any other value), and whether
 * deptName can replace the office. Each of the three number views is click-throttled and opens a
 * confirmation through showDialog. dialogPositive then matches its view argument against those
 * views and opens the dialler with the number read from item.
 */
package com.renvivel.eduapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.hutool.core.util.StrUtil;

import com.renvivel.base.adapter.BaseListAdapter;
import com.renvivel.base.adapter.BaseListHolder;
import com.renvivel.eduapp.R;
import com.renvivel.eduapp.databinding.ItemAddressDetailBinding;
import com.renvivel.eduapp.model.DeptAddress;
import com.renvivel.eduapp.util.TextRepairUtil;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class AddressDetailAdapter extends BaseListAdapter<DeptAddress> {

    /**
     * "0" selects the two-landline block in bindData; "1" is the only type that lets a non-empty
     * deptName replace the office line.
     */
    private static final String IN_SCHOOL = "0";
    private static final String OUT_SCHOOL = "1";
    private String type;
    /**
     * The value is copied into each holder as setHolder builds it, so call this before rows are
     * created; holders built earlier keep the old type.
     */
    public void setType(String type) {
        this.type = type;
    }
    public AddressDetailAdapter(List<DeptAddress> list, Context mCtx) {
        super(list, mCtx);
    }

    @Override
    protected int setItemView(int viewType) {
        return R.layout.item_address_detail;
    }

    @Override
    protected BaseListHolder<DeptAddress> setHolder(View v, int viewType) {
        // type and ctx are handed over at construction and stored in final fields, so a holder
        // never sees a later setType.
        return new ViewHolder(v, type, ctx);
    }


    static class ViewHolder extends BaseListHolder<DeptAddress> {
        ItemAddressDetailBinding binding;

        private final String type;

        private final Context ctx;

        protected ViewHolder(View view, String type, Context context) {
            super(view);

            this.type = type;
            this.ctx = context;

            binding = ItemAddressDetailBinding.bind(view);

            // throttleFirst keeps only the first tap in each one-second window, so a quick double
            // tap opens a single dialog.
            RxView.clicks(binding.addressDetailPhone).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                    unit -> {
                        showDialog("确定拨打手机吗?", binding.addressDetailPhone, context);
                    }

            );

            RxView.clicks(binding.addressDetailTel).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                    unit -> {
                        // This view shows LandLineTwo when it is set and LandLineOne otherwise;
                        // dialogPositive dials by the same rule.
                        showDialog("确定拨打临潼校区办公电话吗?", binding.addressDetailTel, context);
                    }

            );

            RxView.clicks(binding.addressDetailTelTwo).throttleFirst(1, TimeUnit.SECONDS).subscribe(
              unit ->
                      showDialog("确定拨打金花校区办公电话吗?", binding.addressDetailTelTwo, context)
            );

        }

        @Override
        protected void dialogPositive(View view) {

            // The number comes from item when the user confirms, not from the text shown, so the
            // mobile is dialled unmasked.
            if (view == binding.addressDetailTel) {
                // 拨打办公电话
                // 调用系统应用
                // 创建隐式意图对象
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // 无第二个座机时该控件显示的是第一个座机
                String landLine = TextUtils.isEmpty(item.getLandLineTwo())
                        ? item.getLandLineOne() : item.getLandLineTwo();
                // ACTION_DIAL only fills the dialler with the number and places no call, so no
                // call permission is needed.
                intent.setData(Uri.parse("tel:" + landLine));
                // 打开系统应用
                ctx.startActivity(intent);
            } else if (view == binding.addressDetailPhone) {
                // 拨打手机
                // 调用系统应用
                // 创建隐式意图对象
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The full stored number is dialled, even though bindData shows it masked.
                intent.setData(Uri.parse("tel:" + item.getPhone()));
                // 打开系统应用
                ctx.startActivity(intent);
            } else if (view == binding.addressDetailTelTwo) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // addressDetailTelTwo is made visible only when both landlines exist, and it then
                // shows LandLineOne, so that is the number dialled.
                intent.setData(Uri.parse("tel:" + item.getLandLineOne()));
                ctx.startActivity(intent);
            }

        }

        @Override
        protected void bindData(DeptAddress data) {
            super.bindData(data);

            this.binding.addressName.setText(TextRepairUtil.fixPossibleMojibake(data.getName()));
            // An empty position hides the view, so a reused row shows no stale or blank position.
            if (TextUtils.isEmpty(data.getPosition())) {
                binding.addressPosition.setVisibility(View.GONE);
            } else {
                binding.addressPosition.setVisibility(View.VISIBLE);
                binding.addressPosition.setText(TextRepairUtil.fixPossibleMojibake(data.getPosition()));
            }

            // Numbers of at least 8 characters are masked, so "13812345678" shows as "138****5678";
            // a shorter number, such as an extension, is shown as it is.
            if (!TextUtils.isEmpty(data.getPhone())) {
                // An 8-character number such as "12345678" becomes "123" + "****" + "8" =
                // "123****8", because characters 3 to 6 are replaced.
                String phone = data.getPhone().length() < 8 ? data.getPhone()
                        : data.getPhone().substring(0, 3) + "****" + data.getPhone().substring(7);
                binding.addressDetailPhone.setText(phone);
            } else {
                binding.addressDetailPhone.setText("暂无");
            }


            // StrUtil.equals compares without failing on null, so a null type takes the
            // single-landline branch.
            if (StrUtil.equals(this.type, IN_SCHOOL)) {

                if (TextUtils.isEmpty(data.getLandLineOne()) &&
                        TextUtils.isEmpty(data.getLandLineTwo())) {
                    // When both landlines are empty, the whole two-landline block is hidden.
                    binding.landLine.setVisibility(View.GONE);
                } else {
                    //金花 临潼
                    binding.landLine.setVisibility(View.VISIBLE);
                    // For example, One="A" and Two="" shows A alone; One="A" and Two="B" shows B
                    // first and A second; One="" and Two="B" shows B alone.
                    if (TextUtils.isEmpty(data.getLandLineTwo())) {
                        binding.addressDetailTel.setText(data.getLandLineOne());
                        binding.addressDetailTel.setVisibility(View.VISIBLE);
                        binding.addressDetailTelTwo.setVisibility(View.GONE);
                    } else {
                        binding.addressDetailTel.setText(data.getLandLineTwo());

                         if (!TextUtils.isEmpty(data.getLandLineOne())) {
                             binding.addressDetailTelTwo.setText(data.getLandLineOne());
                             binding.addressDetailTelTwo.setVisibility(View.VISIBLE);
                         } else {
                             binding.addressDetailTelTwo.setVisibility(View.GONE);
                         }
                    }
                }
            } else {
                // Every other type hides the two-landline block and shows the single landLine
                // value instead.
                binding.landLine.setVisibility(View.GONE);
                binding.addressLandLine.setVisibility(View.VISIBLE);
                binding.addressLandLine.setText(data.getLandLine());
            }

            // deptName is shown only for type "1" with a non-empty deptName; every other case
            // falls back to office, which is hidden when empty.
            if (TextUtils.isEmpty(data.getDeptName()) ||
                    !Objects.equals(this.type, OUT_SCHOOL)) {
                if (TextUtils.isEmpty(data.getOffice())) {
                    binding.parentDept.setText(TextRepairUtil.fixPossibleMojibake(data.getOffice()));
                    binding.parentDept.setVisibility(View.GONE);
                } else {
                    binding.parentDept.setVisibility(View.VISIBLE);
                    binding.parentDept.setText(TextRepairUtil.fixPossibleMojibake(data.getOffice()));
                }

            } else {
                binding.parentDept.setVisibility(View.VISIBLE);
                binding.parentDept.setText(TextRepairUtil.fixPossibleMojibake(data.getDeptName()));
            }

        }
    }

}
