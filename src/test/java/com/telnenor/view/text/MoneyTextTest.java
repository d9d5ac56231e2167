package com.telnenor.view.text;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoneyTextTest {
    private MoneyText field;

    @Before
    public void setUp() {
        field = new MoneyText(RuntimeEnvironment.getApplication());
        field.setMoneyConfig(new Gson().fromJson(
                "{\"min\":1,\"max\":100,\"digits\":2,\"total\":6}", MoneyConfig.class));
        field.setText("");
    }

    private void type(String keys) {
        for (char key : keys.toCharArray()) {
            field.getText().append(key);
        }
    }

    @Test
    public void anAmountPastMaxOrUnderMinIsHeldAtTheBound() {
        field.setMoney(500.0);
        assertEquals(Double.valueOf(100), field.getMoney());
        field.setMoney(0.5);
        assertEquals(Double.valueOf(1), field.getMoney());
    }

    @Test
    public void typingRefusesDigitsPastTheDecimalLimitAndPastTheTotal() {
        type("12.345");
        assertEquals("12.34", field.getText().toString());

        field.setText("");
        type("1234567");
        assertEquals("123456", field.getText().toString());

        field.setText("");
        type("1a2");
        assertEquals("12", field.getText().toString());
    }
}
