/*
 * Shows a test screen that puts "123" in its input field. It also holds a 0/1 knapsack table
 * routine that prints its results to standard output.
 */
package com.galmedex.mlabel.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.galmedex.mlabel.R;

/**
 * 测试活动
 */
public class TestActivity extends BaseActivity{

    private EditText et_test_input;
    private TextView tv_test_gundong;

    private void dynamicSolutionKnapsack()
    {
        // Index 0 is a placeholder with value 0, so row 0 of the table stays all zero.
        int v[] = {10, 12, 17, 8, 13}; //物体重量
        int w[] = {0, 10, 8, 9, 7}; //物体价值
        //构造二维数组
        int c[][] = new int[5][25];
        //初始化所有最大价值为0
        int i, j;
        for(i=0; i<5; i++) c[i][0] = 0; //背包空间为0，物品价值为0
        for(i=0; i<25; i++) c[0][i] = 0; //没有物品，价值为0
        // c[i][j] holds the best value using items 1..i within capacity j. For example, c[3][20] =
        // max(c[2][20]=10, c[2][12]+9=19) = 19, which takes items 1 and 3.
        for(i=1; i<5; i++){
            for(j=1; j<25; j++){
                // An item counts when the capacity is at least its weight. For item 1
                // (weight 12, value 10), c[1][11] is 0 and c[1][12] is 10.
                if(j>=v[i]){
                    c[i][j] = Math.max(c[i-1][j],c[i-1][j-v[i]]+w[i]);
                }else{
                    c[i][j] = c[i-1][j] ;
                }
            }
        }
        // Prints five rows of 25 values, each followed by a comma.
        for(i=0; i<5; i++) {
            for(j=0; j<25; j++) {
                System.out.print(c[i][j]+",");
            }
            System.out.println();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        et_test_input = findViewById(R.id.et_test_input);
        tv_test_gundong = findViewById(R.id.tv_test_gundong);

        et_test_input.setText("123");

    }
}
