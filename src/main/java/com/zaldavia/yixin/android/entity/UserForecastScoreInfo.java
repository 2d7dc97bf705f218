/*
 * Public holder for one user's score on a forecast, with the forecast id and type.
 */
package com.zaldavia.yixin.android.entity;

/**
 * 用户预报评分实体对象
 */
public final class UserForecastScoreInfo {

	/**
	 * 预报编号
	 */
	public int forecastId;
	
	/**
	 * 预报内容  类型
	 */
	public int forecastType;
	
	/**
	 * 评分
	 */
	public int score;

	@Override
	public final String toString()
	{
	    // The fields are printed with no separator between them, for example
	    // "UserForecastScoreInfo[forecastId=1forecastType=2score=5]".
	    StringBuffer sb = new StringBuffer();
	    sb.append("UserForecastScoreInfo[");
	    sb.append("forecastId=").append(forecastId)
	      .append("forecastType=").append(forecastType)
	      .append("score=").append(score)
	      .append("]");
	    return sb.toString();
	}

}
