package com.renronex.imrich.ui.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renronex.imrich.GameRun;
import com.renronex.imrich.animationmanage.SetCarEffect;
import com.renronex.imrich.base.Client;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.components.ImRichPicChar;
import com.renronex.imrich.ui.manager.PopupViewMgr;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The car window (113), opened from the persona window's "My cars", its store (112) and its
 * dialogs, on the main screen against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class CarTest extends GameRun {
	/** The garage list, the first car's details and the totals of all cars. */
	@Test
	public void garageShowsTheCarsSeatsAndTotals() throws Exception {
		start();
		View window = openCar();
		ListView list = (ListView) window.findViewById(R.id.listView1);
		assertEquals(4, list.getCount());
		assertEquals("Limousine|in use", row(list, 0));
		assertEquals("Sedan|40,000", row(list, 1));
		assertEquals("Empty seat|", row(list, 2));
		assertEquals("Unopened seat|50,000", row(list, 3));
		assertEquals("Cars owned: 2", text(window, R.id.carN));
		assertEquals("250,000", text(window, R.id.tv2));
		assertEquals("Shop income +30%", text(window, R.id.tv3));
		assertEquals("Trade income +1.5%", text(window, R.id.tv33));
		assertEquals("Shop income +40%", text(window, R.id.tv4));
		assertEquals("Trade income +1.75%", text(window, R.id.tv44));
		// the car in use can't be set again; the other one can
		assertFalse(window.findViewById(R.id.btn2).isEnabled());
		list.performItemClick(null, 1, 1);
		assertEquals("Sedan", text(window, R.id.tv1));
		assertTrue(window.findViewById(R.id.btn2).isEnabled());
		assertNotNull(request("CarUI.SelectMyCarList"));
	}

	/** The management score tab: the week's figures, the score in digit pictures, the rankings. */
	@Test
	public void scoreTabShowsTheGrade() throws Exception {
		start();
		final View window = openCar();
		((View) findShown(window, "Management score").getParent()).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("CarUI.OperateGrade") == 2;
			}
		});
		View score = window.findViewById(R.id.managermentscore);
		assertEquals("125,000", text(score, R.id.tv1));
		assertEquals("8,200", text(score, R.id.tv2));
		assertEquals("3", text(score, R.id.tv3));
		assertEquals("Limousine", text(score, R.id.tv4));
		ViewGroup grade = (ViewGroup) score.findViewById(R.id.rl1);
		ImRichPicChar digits = (ImRichPicChar) grade.getChildAt(grade.getChildCount() - 1);
		digits.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// "85": two digit pictures, 24 px each
		assertEquals(48, digits.getMeasuredWidth());
		// the rankings open on the car ranking
		score.findViewById(R.id.charts).performClick();
		waitCount("RankUI.getCompanyCarRank", 1);
		assertEquals(0, count("RankUI.getClubRank"));
		assertEquals(5, ((TabHost) PopupViewMgr.getInstance().getWindow(33).getView()).getCurrentTab());
	}

	/** Another car, confirmed in dialog 387: SetCar, the message, the effect, the garage again. */
	@Test
	public void settingAnotherCarAsksFirstThenPlaysTheEffect() throws Exception {
		start();
		View window = openCar();
		((ListView) window.findViewById(R.id.listView1)).performItemClick(null, 1, 1);
		window.findViewById(R.id.btn2).performClick();
		idle();
		View dialog = PopupViewMgr.getInstance().getWindow(387).getView();
		assertEquals("You are driving the Limousine. Drive the new car instead?", text(dialog, R.id.textView1));
		dialog.findViewById(R.id.button2).performClick();
		waitToast("You are now driving your new car.");
		assertEquals("{\"CarOwnId\":22}", request("CarUI.SetCar").params);
		assertFalse(PopupViewMgr.getInstance().isShowing(387));
		assertTrue(PopupViewMgr.getInstance().isShowing(113));
		assertTrue(hasCarEffect());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !hasCarEffect();
			}
		});
		assertFalse(hasCarEffect());
	}

	/** The unopened seat's price and count, and buying it in dialog 135. */
	@Test
	public void unopenedSeatIsBoughtInTheExtendDialog() throws Exception {
		start();
		View window = openCar();
		((ListView) window.findViewById(R.id.listView1)).performItemClick(null, 3, 3);
		assertEquals(View.GONE, window.findViewById(R.id.tab1).getVisibility());
		assertEquals("Not opened", text(window, R.id.tv5));
		assertEquals("50,000", text(window, R.id.tv6));
		assertEquals("3", text(window, R.id.tv7));
		window.findViewById(R.id.btn3).performClick();
		idle();
		View dialog = PopupViewMgr.getInstance().getWindow(135).getView();
		assertEquals("Open one more garage seat for 50000 silver?", text(dialog, R.id.textView1));
		dialog.findViewById(R.id.button2).performClick();
		waitToast("One more garage seat is open.");
		assertEquals("{\"Opera\":\"add\"}", request("CarUI.OperaAddSeat").params);
		assertFalse(PopupViewMgr.getInstance().isShowing(135));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("CarUI.SelectMyGarageList") == 2;
			}
		});
		assertEquals(2, count("CarUI.SelectMyGarageList"));
	}

	/** The store's list and rank rule; a bought car goes through dialog 386 to 387. */
	@Test
	public void storeSellsByRankAndOffersTheBoughtCar() throws Exception {
		start();
		openCar().findViewById(R.id.btn1).performClick();
		final View store = PopupViewMgr.getInstance().getWindow(112).getView();
		final ListView list = (ListView) store.findViewById(R.id.list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 3;
			}
		});
		assertEquals("Compact|20,000", row(list, 0));
		assertEquals("Compact", text(store, R.id.carName));
		assertEquals("Shop income +5%", text(store, R.id.shopadd));
		assertEquals("Any rank", text(store, R.id.rank));
		// rank 3 may not buy a car for rank 2 or better
		list.performItemClick(null, 2, 2);
		assertEquals("Rank 2 or better", text(store, R.id.rank));
		assertEquals("Not attained", text(store, R.id.rankinfo));
		store.findViewById(R.id.carbuy).performClick();
		waitToast("You need rank 2 or better to buy this car.");
		assertNull(request("CarUI.BuyCar"));
		list.performItemClick(null, 1, 1);
		assertEquals("Attained", text(store, R.id.rankinfo));
		store.findViewById(R.id.carbuy).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PopupViewMgr.getInstance().isShowing(386);
			}
		});
		assertEquals("{\"CarItem\":3}", request("CarUI.BuyCar").params);
		View bought = PopupViewMgr.getInstance().getWindow(386).getView();
		assertEquals("You bought the Coupe. Driving it adds 1.0% to trade income and 20% to shop income.",
				text(bought, R.id.textView1));
		// a car is already driven: the change is confirmed first
		bought.findViewById(R.id.button1).performClick();
		idle();
		assertFalse(PopupViewMgr.getInstance().isShowing(386));
		View change = PopupViewMgr.getInstance().getWindow(387).getView();
		change.findViewById(R.id.button2).performClick();
		waitToast("You are now driving your new car.");
		assertEquals("{\"CarOwnId\":23}", request("CarUI.SetCar").params);
	}

	/**
	 * With no car in use a car is set at once, from the garage and from the "bought" dialog (the
	 * BuyCar reply's CarSateInfo is a number); a closed store shows its closed panel; an empty
	 * garage its empty panel.
	 */
	@Test
	public void noCarInUseSetsAtOnceAndAClosedStoreSaysSo() throws Exception {
		replace("CarUI.SelectMyGarageList.json", "\"CarOwnState\": 1", "\"CarOwnState\": 0");
		replace("CarUI.BuyCar.json", "{\"CarItem\": \"4\"}", "0");
		start();
		View window = openCar();
		window.findViewById(R.id.btn2).performClick();
		// SetCar goes out before the car window is opened again, whose show() runs a frame later,
		// so its reply may come before the new window listens: the new window's garage is what shows
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return count("CarUI.SelectMyGarageList") == 2;
			}
		});
		assertEquals("{\"CarOwnId\":21}", request("CarUI.SetCar").params);
		assertNull(PopupViewMgr.getInstance().getWindow(387));
		assertTrue(PopupViewMgr.getInstance().isShowing(113));

		openCar().findViewById(R.id.btn1).performClick();
		final ListView list = (ListView) PopupViewMgr.getInstance().getWindow(112).getView().findViewById(R.id.list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 3;
			}
		});
		list.performItemClick(null, 1, 1);
		PopupViewMgr.getInstance().getWindow(112).getView().findViewById(R.id.carbuy).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PopupViewMgr.getInstance().isShowing(386);
			}
		});
		PopupViewMgr.getInstance().getWindow(386).getView().findViewById(R.id.button1).performClick();
		waitToast("You are now driving your new car.");
		assertEquals("{\"CarOwnId\":23}", request("CarUI.SetCar").params);
		assertNull(PopupViewMgr.getInstance().getWindow(387));

		write("CarUI.SelectBuyCarList.json", "{\"flag\": 1, \"body\": 0, \"message\": {}}");
		openCar().findViewById(R.id.btn1).performClick();
		final View store = PopupViewMgr.getInstance().getWindow(112).getView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return store.findViewById(R.id.carStoreCloseRl).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, store.findViewById(R.id.carStoreOpen).getVisibility());

		// an empty garage: the empty panel with the store button, nothing to drive
		write("CarUI.SelectMyGarageList.json", "{\"flag\": 1, \"body\": {\"CarList\": [],"
				+ " \"CarSeat\": [{}], \"NullSeat\": [{\"Price\": 50000}], \"CountSeat\": 3}, \"message\": {}}");
		write("CarUI.SelectMyCarList.json", "{\"flag\": 1, \"body\": [], \"message\": {}}");
		window = openCar();
		assertEquals(View.VISIBLE, window.findViewById(R.id.tab3).getVisibility());
		assertEquals(View.VISIBLE, window.findViewById(R.id.btn1).getVisibility());
		assertEquals(View.GONE, window.findViewById(R.id.btn2).getVisibility());
		assertEquals("Cars owned: 0", text(window, R.id.carN));
	}

	/** Main screen → persona window (HUD button 1) → "My cars"; waits for the garage. */
	private View openCar() {
		PopupViewMgr.getInstance().closeAllWindow();
		((ViewGroup) _main.findViewById(R.id.menuLayer)).getChildAt(0).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return PopupViewMgr.getInstance().getWindow(4352) != null
						&& findShown(PopupViewMgr.getInstance().getWindow(4352).getView(), "My cars") != null;
			}
		});
		findShown(PopupViewMgr.getInstance().getWindow(4352).getView(), "My cars").performClick();
		idle();
		final View window = PopupViewMgr.getInstance().getWindow(113).getView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) window.findViewById(R.id.listView1)).getCount() > 0
						&& Client.getInstance().OperateGrade != null;
			}
		});
		return window;
	}

	private boolean hasCarEffect() {
		ViewGroup layer = PopupViewMgr.getInstance().getTopWindowEffectLayer();
		for (int i = 0; i < layer.getChildCount(); i++) {
			if (layer.getChildAt(i) instanceof SetCarEffect) {
				return true;
			}
		}
		return false;
	}

	private static String row(ListView list, int position) {
		View v = list.getAdapter().getView(position, null, list);
		return ((TextView) v.findViewById(R.id.carItemName)).getText() + "|"
				+ ((TextView) v.findViewById(R.id.carItemInfo)).getText();
	}

	/** The shown view whose text is text. */
	private static View findShown(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findShown(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
