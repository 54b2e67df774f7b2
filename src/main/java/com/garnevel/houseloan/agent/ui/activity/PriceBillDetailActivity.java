/*
 * Shows the details of one inquiry order. The order is identified by inquiryCode, which comes from
 * the launching bundle. loadData and refreshContent both send the same request with request id 38.
 * onResponse accepts only that id and hands the bean to fillBillDetail. fillBillDetail fills the
 * three process steps, the estate and city rows, the property type, up to three certificate
 * images, and the bottom button label. billDetail is shared state: it is null until a response
 * arrives. The same jumpStauts value sets the button's label and decides where a click on it goes.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.PriceBillDetailBean;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.utils.StringUtils;

import java.util.List;

public class PriceBillDetailActivity extends BaseActivity {

	// 询价单号
	private String inquiryCode;
	/**
	 * Stays null until the id 38 response arrives; onClickEvent returns early while it is null.
	 */
	private PriceBillDetailBean billDetail;
	@BindView(R.id.tv_price_bill_detail_estatename)
	TextView tvPriceBillDetailEstatename;
	@BindView(R.id.tv_price_bill_detail_city)
	TextView tvPriceBillDetailCity;
	@BindView(R.id.tv_price_bill_detail_time)
	TextView tvPriceBillDetailTime;
	@BindView(R.id.tv_price_bill_detail_house_property)
	TextView tvPriceBillDetailHouseProperty;
	@BindView(R.id.tv_price_bill_detail_address)
	TextView tvPriceBillDetailAddress;
	@BindView(R.id.view_valuation)
	View viewValuation;
	@BindView(R.id.iv_valuation1)
	ImageView ivValuation1;
	@BindView(R.id.iv_valuation2)
	ImageView ivValuation2;
	@BindView(R.id.iv_valuation3)
	ImageView ivValuation3;
	@BindView(R.id.tv_valuation)
	TextView tvValuation;
	@BindView(R.id.ll_valuation)
	LinearLayout llValuation;
	@BindView(R.id.tv_valuation_data)
	TextView tvValuationData;
	@BindView(R.id.ll_price_bill_detail_product)
	LinearLayout llPriceBillDetailProduct;
	@BindView(R.id.view_customer_service)
	View viewCustomerService;
	@BindView(R.id.iv_customer_service)
	ImageView ivCustomerService;
	@BindView(R.id.iv_customer_service2)
	ImageView ivCustomerService2;
	@BindView(R.id.iv_customer_service3)
	ImageView ivCustomerService3;
	@BindView(R.id.tv_customer_service)
	TextView tvCustomerService;
	@BindView(R.id.ll_customer_service)
	LinearLayout llCustomerService;
	@BindView(R.id.tv_customer_service_data)
	TextView tvCustomerServiceData;
	@BindView(R.id.ll_service_product)
	LinearLayout llServiceProduct;
	@BindView(R.id.iv_configure)
	ImageView ivConfigure;
	@BindView(R.id.iv_configure2)
	ImageView ivConfigure2;
	@BindView(R.id.iv_configure3)
	ImageView ivConfigure3;
	@BindView(R.id.tv_configure)
	TextView tvConfigure;
	@BindView(R.id.tv_configure_content)
	TextView tvConfigureContent;
	@BindView(R.id.tv_configure_data)
	TextView tvConfigureData;
	@BindView(R.id.ll_configure)
	LinearLayout llConfigure;
	@BindView(R.id.ll_configure_product)
	LinearLayout llConfigureProduct;
	@BindView(R.id.ll_price_bill_detail_1)
	LinearLayout llPriceBillDetail1;
	@BindView(R.id.ll_price_bill_detail_2)
	LinearLayout llPriceBillDetail2;
	@BindView(R.id.tv_pic)
	TextView tvPic;
	@BindView(R.id.iv_house_pic1)
	ImageView ivHousePic1;
	@BindView(R.id.iv_house_pic2)
	ImageView ivHousePic2;
	@BindView(R.id.iv_house_pic3)
	ImageView ivHousePic3;
	@BindView(R.id.ll_pic_list)
	LinearLayout llPicList;
	@BindView(R.id.btn_submit_apply)
	TextView btn_submit_apply;
	@BindView(R.id.tv_customer_service_content)
	TextView tvCustomerServiceContent;
	@BindView(R.id.ll_bottom)
	LinearLayout ll_bottom;
	@BindView(R.id.tv_valuation_connect)
	TextView tvValuationConnect;
	@BindView(R.id.tv_configure_product)
	TextView tvConfigureProduct;
	@BindView(R.id.tv_service_product)
	TextView tvServiceProduct;
	@BindView(R.id.tv_prefer_product)
	TextView tvPreferProduct;
	private String isRecProduct;

	@Override
	public void initView() {
		setContentView(R.layout.activity_price_bill_detail);
	}

	@Override
	public void initData() {
		Bundle bundle = getExtraBundle();
		inquiryCode = bundle.getString("inquiryCode");
		isRecProduct = bundle.getString("isRecProduct");
	}

	@Override
	public void setListeners() {
		// The @BindView fields are null until this bind call runs.
		ButterKnife.bind(this);
		topBar.setTitle("询价订单详情");
		topBar.setLineVisible(true);
	}

	@Override
	public void loadData() {
		requestBillDetail();// 请求询价订单信息
	}

	@Override
	@OnClick({R.id.btn_submit_apply})
	public void onClickEvent(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.btn_submit_apply:
			if (billDetail == null || StringUtils.isEmpty(billDetail.getJumpStauts()))
				return;
			// "0" opens ConsultPriceActivity with no extras. "1" and "2" both open
			// SelectProductActivity and pass jumpStauts under "isOptimization", so that screen
			// tells the two cases apart by this key. Any other value does nothing.
			if ("0".equals(billDetail.getJumpStauts())) {
				// 询价
				startActivity(ConsultPriceActivity.class);
			} else if ("1".equals(billDetail.getJumpStauts())) {
				// 申请本市全部产品
				bundle.putString("inquiryCode", billDetail.getInquiryCode());
				bundle.putString("isOptimization", billDetail.getJumpStauts());
				startActivity(SelectProductActivity.class, bundle);
			} else if ("2".equals(billDetail.getJumpStauts())) {
				// 申请报单
				bundle.putString("inquiryCode", billDetail.getInquiryCode());
				bundle.putString("isOptimization", billDetail.getJumpStauts());
				startActivity(SelectProductActivity.class, bundle);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void goBack() {
		finish();
	}

	@Override
	public void onRetry() {
	}

	/**
	 * 请求询价订单信息
	 */
	private void requestBillDetail() {
		RequestBuilder builder = new RequestBuilder(ApiUrls.queryInquiryOrderInfoUrl);
		// The retry count of 60 applies to this request only.
		builder.setRetryCount(60);
		builder.addParam("pid", DeviceUtils.getPid(this));
		builder.addParam("userId", UserPrefs.getUserId());
		builder.addParam("inquiryCode", inquiryCode);
		// 38 is the request id that onResponse matches, so the two numbers must change together.
		requestData(38, builder, PriceBillDetailBean.class);
	}

	@Override
	public void onResponse(okhttp3.Call call, int id, ResponseBean response) {
		super.onResponse(call, id, response);
		// The view is filled only when handleError returns true. Otherwise the previous billDetail
		// and screen stay as they were.
		if (id == 38 && handleError(response)) {
			billDetail = (PriceBillDetailBean) response.getData();
			fillBillDetail(billDetail);
		}
	}

	@Override
	public void refreshContent() {
		super.refreshContent();
		requestBillDetail();
	}

	private void fillBillDetail(PriceBillDetailBean billDetail) {
		List<PriceBillDetailBean.PropertyCertBean> picList = billDetail.getPropertyCertUrl();
		List<PriceBillDetailBean.ProcessBean> processList = billDetail.getProcessList();
		// Walks the steps from last to first, and each process code writes to a fixed section. If
		// two entries share a code, the earlier one in the list is applied last and its step name
		// and flag win. Sections are only ever made visible here, never hidden.
		if (processList != null && processList.size() > 0) {
			for (int i = processList.size() - 1; i >= 0; i--) {
				PriceBillDetailBean.ProcessBean bean = processList.get(i);
				if ("1".equals(bean.getProcess())) {
					String stepName = bean.getStepName();
					String content = bean.getTemplateContent();
					String showFlag = bean.getShowFlag();
					tvValuation.setText(stepName);
					if (!StringUtils.isEmpty(content)) {
						llValuation.setVisibility(View.VISIBLE);
						tvValuationConnect.setText(content);
					}

					// showFlag "1" shows the second icon in the darker blue, and "2" shows the
					// first icon in the lighter blue. Any other flag leaves the icons and color as
					// the layout set them. The third icon is hidden in both handled cases.
					if ("1".equals(showFlag)) {
						ivValuation1.setVisibility(View.GONE);
						ivValuation2.setVisibility(View.VISIBLE);
						ivValuation3.setVisibility(View.GONE);
						tvValuation.setTextColor(getResources().getColor(R.color.color_3889FF));
					} else if ("2".equals(showFlag)) {
						ivValuation1.setVisibility(View.VISIBLE);
						ivValuation2.setVisibility(View.GONE);
						ivValuation3.setVisibility(View.GONE);
						tvValuation.setTextColor(getResources().getColor(R.color.color_91BEFF));
					}
				} else if ("2".equals(bean.getProcess())) {
					String stepName = bean.getStepName();
					String content = bean.getTemplateContent();
					String showFlag = bean.getShowFlag();
					tvCustomerService.setText(stepName);
					if (!StringUtils.isEmpty(content)) {
						llCustomerService.setVisibility(View.VISIBLE);
						tvCustomerServiceContent.setText(content);
					}

					if ("1".equals(showFlag)) {
						ivCustomerService.setVisibility(View.GONE);
						ivCustomerService2.setVisibility(View.VISIBLE);
						ivCustomerService3.setVisibility(View.GONE);
						tvCustomerService.setTextColor(getResources().getColor(R.color.color_3889FF));
					} else if ("2".equals(showFlag)) {
						ivCustomerService.setVisibility(View.VISIBLE);
						ivCustomerService2.setVisibility(View.GONE);
						ivCustomerService3.setVisibility(View.GONE);
						tvCustomerService.setTextColor(getResources().getColor(R.color.color_91BEFF));
					}
				} else if ("3".equals(bean.getProcess())) {
					String stepName = bean.getStepName();
					String content = bean.getTemplateContent();
					String showFlag = bean.getShowFlag();
					tvConfigure.setText(stepName);
					if (!StringUtils.isEmpty(content)) {
						llConfigure.setVisibility(View.VISIBLE);
						tvConfigureContent.setText(content);
					}

					if ("1".equals(showFlag)) {
						ivConfigure.setVisibility(View.GONE);
						ivConfigure2.setVisibility(View.VISIBLE);
						ivConfigure3.setVisibility(View.GONE);
						tvConfigure.setTextColor(getResources().getColor(R.color.color_3889FF));
					} else if ("2".equals(showFlag)) {
						ivConfigure.setVisibility(View.VISIBLE);
						ivConfigure2.setVisibility(View.GONE);
						ivConfigure3.setVisibility(View.GONE);
						tvConfigure.setTextColor(getResources().getColor(R.color.color_91BEFF));
					}
				} else {
					// 未知的流程类型时跳过该步骤，其余内容照常填充
					continue;
				}
			}
		}
		tvPriceBillDetailEstatename.setText(billDetail.getEstateName());
		// Keeps only the text before the first space, so "a b" shows "a". A value without a space
		// is shown whole.
		if (!StringUtils.isEmpty(billDetail.getApplyTime()) && billDetail.getApplyTime().contains(" ")) {
			String[] arrays = billDetail.getApplyTime().split(" ");
			tvPriceBillDetailTime.setText(arrays[0]);
		} else {
			tvPriceBillDetailTime.setText(billDetail.getApplyTime());
		}


		// Without a city, both detail rows are hidden and neither the address nor the property
		// type is filled.
		if (StringUtils.isEmpty(billDetail.getCity())) {
			llPriceBillDetail1.setVisibility(View.GONE);
			llPriceBillDetail2.setVisibility(View.GONE);
		} else {
			tvPriceBillDetailCity.setText(billDetail.getCity());
			// City, estate, building and household are joined with no separator. Only building and
			// household go through nullToEmpty.
			tvPriceBillDetailAddress.setText(billDetail.getCity() + billDetail.getEstateName() + StringUtils.nullToEmpty(billDetail.getBuildingName()) + StringUtils.nullToEmpty(billDetail.getHouseholdName()));

			// Codes "1" to "6" map to fixed labels. Any other code leaves the text unchanged.
			if ("1".equals(billDetail.getPropertyType())) {
				tvPriceBillDetailHouseProperty.setText("住宅");
			} else if ("2".equals(billDetail.getPropertyType())) {
				tvPriceBillDetailHouseProperty.setText("公寓");
			} else if ("3".equals(billDetail.getPropertyType())) {
				tvPriceBillDetailHouseProperty.setText("别墅");
			} else if ("4".equals(billDetail.getPropertyType())) {
				tvPriceBillDetailHouseProperty.setText("商业");
			} else if ("5".equals(billDetail.getPropertyType())) {
				tvPriceBillDetailHouseProperty.setText("办公");
			} else if ("6".equals(billDetail.getPropertyType())) {
				tvPriceBillDetailHouseProperty.setText("其他");
			}
		}

		// The list index, not a count of loaded images, picks the slot, so a skipped entry leaves
		// its slot untouched. With four entries, index 3 goes to a view that is not in the layout.
		if (picList != null) {
			for (int i = 0; i < picList.size(); i++) {
				PriceBillDetailBean.PropertyCertBean bean = picList.get(i);
				if (bean == null || StringUtils.isEmpty(bean.getUrl()))
					continue;
				loadPropertyImage(bean.getUrl(), i);
			}
		} else {
			// Only a null list hides the section, using INVISIBLE so the space stays. An empty but
			// non-null list leaves it visible.
			tvPic.setVisibility(View.INVISIBLE);
			llPicList.setVisibility(View.INVISIBLE);
		}

		// Uses the same codes as onClickEvent. An unknown or empty value leaves ll_bottom as the
		// layout set it.
		if (!StringUtils.isEmpty(billDetail.getJumpStauts())) {
			if ("0".equals(billDetail.getJumpStauts())) {
				ll_bottom.setVisibility(View.VISIBLE);
				btn_submit_apply.setText("重新估值");
			} else if ("1".equals(billDetail.getJumpStauts())) {
				ll_bottom.setVisibility(View.VISIBLE);
				btn_submit_apply.setText("查看本市全部产品");
			} else if ("2".equals(billDetail.getJumpStauts())) {
				ll_bottom.setVisibility(View.VISIBLE);
				btn_submit_apply.setText("选择产品报单");
			}
		}
	}

	/**
	 * 加载房屋凭证图片
	 * 
	 * @param url
	 *            Base64编码的图片凭证数据
	 * @param index
	 *            图片位置
	 */
	private void loadPropertyImage(String url, int index) {
		// 加载默认图片
		if (StringUtils.isEmpty(url)) {
			// Shows the failure drawable in the chosen slot when there is no data.
			Glide.with(this).load(R.drawable.icon_load_img_fail).into(getHouseImageView(index));
			return;
		}
		// The url field carries Base64 image bytes. Android's Base64.decode throws
		// IllegalArgumentException on malformed input.
		byte[] base64Img = Base64.decode(url, Base64.DEFAULT);
		// The bytes are read as text only to look for an HTML marker. If the marker is present,
		// the data is an error page rather than an image and the failure drawable is shown.
		String imgData = StringUtils.bytesToString(base64Img);
		// 解码之后的数据是错误页面的HTML数据时
		if (imgData.contains("<!DOCTYPE")) {
			Glide.with(this).load(R.drawable.icon_load_img_fail).into(getHouseImageView(index));
			return;
		}
		// Glide decodes the raw byte array itself; the text form built above is used only for the
		// check.
		Glide.with(this).load(base64Img).into(getHouseImageView(index));
	}

	private ImageView getHouseImageView(int index) {
		// The fallback is a new view that is not attached to the layout, so an index above 2 loads
		// into nothing visible.
		ImageView imageView = new ImageView(this);
		switch (index) {
		case 0:
			imageView = ivHousePic1;
			break;
		case 1:
			imageView = ivHousePic2;
			break;
		case 2:
			imageView = ivHousePic3;
			break;
		default:
			break;
		}
		return imageView;
	}
}
