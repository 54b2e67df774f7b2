/*
 * Follows one manual valuation from start to finish. The Bill tab's all-orders page is loaded
 * first; then 人工询价 in ConsultPriceActivity gets a house name and one album photo and is submitted.
 * The test then checks the result screen, the server's order list, the stored upload and the
 * reloaded Bill list, and ends on the order's detail. The submit button stays disabled while the
 * name has no photo to go with it.
 */
package com.garnevel.houseloan.agent.inquiry;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.ui.activity.AskPriceResultActivity;
import com.garnevel.houseloan.agent.ui.activity.ConsultPriceActivity;
import com.garnevel.houseloan.agent.ui.activity.ImageWallActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.PriceBillDetailActivity;
import com.garnevel.houseloan.agent.ui.fragment.ArtificialAskFragment;
import com.garnevel.houseloan.agent.ui.fragment.PriceBillAllFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Manual valuation (ConsultPriceActivity → 人工询价 → AskPriceResultActivity), seen in the Bill tab and the detail. */
public class ManualValuationTest extends InquiryTest {

    @Test
    public void manualValuationSendsTheDeedPhotoAndTheNewOrderIsListedAndDetailed() throws IOException {
        loginAs("10001");
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.rlt_bill));
        PriceBillAllFragment all = fragment(main, PriceBillAllFragment.class);
        // The first page of 15 must be loaded before the inquiry so the reload after submitting
        // shows up as a change.
        waitUntil(() -> rows(all) == 15);

        ConsultPriceActivity consult = openConsultPrice(main);
        tap(withText(consult.getWindow().getDecorView(), "人工询价"));
        View form = fragment(consult, ArtificialAskFragment.class).getView();
        View submit = form.findViewById(R.id.btn_submit_ask_price);
        ((EditText) form.findViewById(R.id.et_house_name)).setText("静安寺公寓");
        assertFalse(submit.isEnabled());

        // the add tile → 从相册中选择 → the picker returns one photo
        RecyclerView photos = form.findViewById(R.id.recyclerview_img);
        // writeImage writes an 800x600 image into the app's files dir, and its path is what the
        // album picker returns.
        assertEquals(3, fromAlbum(consult, writeImage(new File(app().getFilesDir(), "deed.jpg"), 800, 600).getPath()));
        // The adapter goes to two items once the photo is in: the photo and the add tile after it.
        waitUntil(() -> photos.getAdapter().getItemCount() == 2);
        assertTrue(submit.isEnabled());

        // the photo opens full screen
        tap(layout(photos).getChildAt(0));
        assertTrue(texts(follow(ImageWallActivity.class)).contains("1/1"));

        // The count is read before submitting, so the new order must sit at index before, at the
        // end of the server's array.
        int before = orders("10001").size();
        pauseBetweenTaps();
        tap(submit);
        // The consult screen finishes only after the submit succeeds, and the result screen
        // follows it.
        waitUntil(consult::isFinishing);
        AskPriceResultActivity result = follow(AskPriceResultActivity.class);
        assertTrue(texts(result).contains("静安寺公寓"));
        assertEquals(before + 1, orders("10001").size());
        JsonObject order = orders("10001").get(before).getAsJsonObject();
        assertEquals("静安寺公寓", order.get("estateName").getAsString());
        assertEquals("1", order.get("inquiryStatus").getAsString());
        String url = order.getAsJsonArray("propertyCertUrl").get(0).getAsJsonObject().get("url").getAsString();
        // The stored url carries a ${base} placeholder; without it the rest is the path under the
        // server's static dir, where the upload must exist as a file.
        assertTrue(url, new File(server.dir(), "static" + url.replace("${base}", "")).isFile());

        // the Bill tab reloads (Result 3004): the new order comes first
        waitUntil(() -> row(list(all), "静安寺公寓") != null);
        // The new order must be the adapter's first item, matched by its inquiryCode.
        assertEquals(order.get("inquiryCode").getAsString(),
                ((com.garnevel.houseloan.agent.adapter.PriceBillAdapter) list(all).getAdapter()).getData().get(0).getInquiryCode());

        // The result screen's detail button opens this order; the name and 人工估值 appear once its
        // data has loaded.
        tap(result.findViewById(R.id.btn_detail));
        PriceBillDetailActivity detail = follow(PriceBillDetailActivity.class);
        waitUntil(() -> texts(detail).contains("静安寺公寓"));
        assertTrue(texts(detail).contains("人工估值"));
    }
}
