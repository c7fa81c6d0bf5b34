/*
 * Checks OrderDao against the SQLite database Robolectric provides: orders go in through
 * insertOrder, come back from queryAllOrders with S1 first, and leave through deleteByOrderId,
 * which returns how many rows it removed. Before each test the helper cached in DbHelperHolder is
 * dropped, so no order from an earlier test is seen.
 */
package com.billing.sdkplus.orderdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.sdk.commplatform.entry.BuyInfo;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderDaoTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetTheLastTestsDatabase() throws Exception {
        // DbHelperHolder keeps its helper in a private static field named instance; nulling it by
        // reflection makes the next OrderDao call get a new one.
        Field instance = DbHelperHolder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Builds an order with fixed product fields and only the serial varying, so two calls with the
     * same serial give orders whose toString output matches.
     */
    private static BuyInfo order(String serial) {
        BuyInfo info = new BuyInfo();
        info.setSerial(serial);
        info.setProductId("gold100");
        info.setProductName("100金币");
        info.setProductPrice(6.0);
        info.setProductOrginalPrice(6.5);
        info.setCount(1);
        info.setDescription("it's");
        return info;
    }

    @Test
    public void anOrderIsStoredListedAndDeleted() {
        OrderDao.insertOrder(app, order("S1"));
        OrderDao.insertOrder(app, order("S2"));

        List<BuyInfo> orders = OrderDao.queryAllOrders(app);
        assertEquals(2, orders.size());
        // Comparing toString output checks the stored fields as toString renders them, not just
        // the serial.
        assertEquals(order("S1").toString(), orders.get(0).toString());

        assertEquals(1, OrderDao.deleteByOrderId(app, "S1"));
        orders = OrderDao.queryAllOrders(app);
        assertEquals(1, orders.size());
        assertEquals("S2", orders.get(0).getSerial());
        // A serial carrying quotes and an OR clause deletes 0 rows, so the id is matched as a
        // plain value.
        assertEquals(0, OrderDao.deleteByOrderId(app, "x' or '1'='1"));
    }

    @Test
    public void noOrdersGiveAnEmptyList() {
        assertTrue(OrderDao.queryAllOrders(app).isEmpty());
    }
}
