/*
 * Wraps the points DAO from the shared IntegralDataBase. Writes go either straight to the DAO on
 * the calling thread or onto TaskExecutor's executor. Queries return RxJava Maybe values that
 * callers subscribe to on their own scheduler, as MissionRepository does.
 */
package com.selveno.bdintegral.data;

import android.content.Context;

import com.selveno.bdintegral.entity.IntegralConfig;
import com.selveno.bdintegral.entity.IntegralCustomAward;

import app.executor.TaskExecutor;

import io.reactivex.rxjava3.core.Maybe;

import java.util.List;

/**
 * 会员积分仓库
 */
public class IntegralRepository {
    private final IntegralDao integralDao;

    public IntegralRepository(Context context) {
        this.integralDao = IntegralDataBase.getInstance(context).integralDao();
    }

    public void clear() {
        TaskExecutor.getInstance().getExecutor().execute(integralDao::deleteAll);
    }

    /**
     * 保存配置
     */
    public void saveConfigsAsync(IntegralConfig... awards) {
        TaskExecutor.getInstance().getExecutor().execute(() -> saveConfigsSync(awards));
    }

    /**
     * saveConfigs and saveConfigsSync both insert on the caller's thread. saveConfigsAsync hands
     * the same array to saveConfigsSync on the executor.
     */
    public void saveConfigs(IntegralConfig... awards) {
        integralDao.insert(awards);
    }

    public final void saveConfigsSync(IntegralConfig[] awards) {
        integralDao.insert(awards);
    }

    /**
     * 查询相关奖励
     */
    public Maybe<List<IntegralCustomAward>> queryAwardsByConfig(long configId) {
        return integralDao.queryAwardsByConfig(configId);
    }

    /**
     * 获取全部奖励
     */
    public Maybe<List<IntegralConfig>> queryAllAwards() {
        return integralDao.queryAll();
    }

    public Maybe<List<IntegralConfig>> queryAwardsByType(int type) {
        return integralDao.queryByType(type);
    }
}
