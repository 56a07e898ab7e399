/*
 * Checks that the statistics screen sums only the logged-in user's rows whose DateInt lies within
 * the chosen range, both ends included, and that it refuses to count until a start date is chosen.
 */
package com.example.CangKuGuanLiXiTong12345;

import static org.junit.Assert.*;

import android.widget.TextView;

import org.junit.Test;

/** Job 10: the statistics over a date range. */
public class StatisticsTest extends TestSupport {
	@Test
	public void sumsTheUsersRowsWithinTheRangeBoundariesIncluded() throws Exception {
		String u = login("a", "1");
		// Rows dated 20240304 and 20240311 lie just outside the range, and user 99's row lies
		// inside it but belongs to another user; all three carry large values, so any leak would
		// show in the totals.
		exec(db(), "insert into tb_Withdraw(UserID,DateInt,Quantity,TotalPrice,Profit) values(" + u + ",20240305,2,20,0.1),(" + u
				+ ",20240310,3,36,0.2),(" + u + ",20240304,50,500,50),(" + u + ",20240311,50,500,50),(99,20240307,50,500,50)");
		exec(db(), "insert into tb_Storage(UserID,DateInt,Quantity,TotalPrice) values(" + u + ",20240305,4,10),(" + u
				+ ",20240310,6,15.5),(" + u + ",20240304,50,500),(" + u + ",20240311,50,500),(99,20240307,50,500)");
		exec(db(), "insert into tb_Doods(UserID,Stock,PurchasePrice) values(" + u + ",5,2.5),(" + u + ",3,4),(99,50,50)");
		click(open(Type.class), R.id.Button05);
		Statistics stats = follow(nextStarted());
		TextView start = stats.findViewById(R.id.StartDateTV);
		// The placeholder text counts as no date chosen.
		start.setText("点我选择");
		click(stats, R.id.CountButton);
		assertTrue(toast().contains("请选择开始日期！"));

		start.setText("2024年3月5日");
		((TextView) stats.findViewById(R.id.EndDateTV)).setText("2024年3月10日");
		click(stats, R.id.CountButton);
		// Stock out covers 2+3=5 items, sold for 20+36=56 with a profit of 0.1+0.2=0.3, so the
		// cost is 56−0.3=55.7.
		assertEquals("利润总额: 0.3元  \n卖出总价: 56.0元\n购入成本: 55.7元\n出库数量：5.0    2条出库记录", text(stats, R.id.TextView04));
		// Stock in covers 4+6=10 items for 10+15.5=25.5.
		assertEquals("入库数量: 10.0    2条入库记录     \n买入总价: 25.5元", text(stats, R.id.TextView05));
		// The stock totals 5+3=8 items, worth 5×2.5+3×4=24.5.
		assertTrue(text(stats, R.id.TextView06).startsWith("库存总数:8.0   库存总额: 24.5元\n"));
	}

	private static String text(Statistics stats, int id) {
		return ((TextView) stats.findViewById(id)).getText().toString();
	}
}
