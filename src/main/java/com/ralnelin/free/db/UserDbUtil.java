/*
 * Keeps a single User record in Realm. Saving first clears all users, reads take the first stored
 * record, and the other helpers build on that read.
 */
package com.ralnelin.free.db;

import android.text.TextUtils;

import com.ralnelin.free.domain.User;
import com.youngmanster.collectionlibrary.db.DataManager;

public class UserDbUtil {

    /**
     * 保存或更新用户
     *
     * @param user
     */
    public static void saveOrUpdateUser(User user) {
        // Deleting every User before saving leaves the new record as the only one, so
        // queryFirstByRealm returns it.
        deleteUser();
        DataManager.getInstance(DataManager.DataType.REALM).saveOrUpdateWithPKByRealm(user);
    }

    /**
     * 删除用户
     */
    public static void deleteUser() {
        DataManager.getInstance(DataManager.DataType.REALM).deleteAllByRealm(User.class);
    }

    /**
     * 查询用户信息
     *
     * @return
     */
    public static User queryUserByEncryptId() {
        return DataManager.getInstance(DataManager.DataType.REALM).queryFirstByRealm(User.class);
    }

    /**
     * 判断用户是否存在
     *
     * @return
     */
    public static boolean checkUserExist() {
        return queryUserByEncryptId() != null ? true : false;
    }

    /**
     * 获取用户id
     *
     * @return
     */
    public static String getEcryptUid() {
        User user = queryUserByEncryptId();
        if (user != null) {
            return user.getEncryptId();
        } else {
            // Returns an empty string, not null, when no user is stored.
            return "";
        }

    }

    public static User getCurrentUser(){
        // Returns null when no user is stored or when the stored user's encrypt id is empty;
        // otherwise it queries again and returns that user.
        return !TextUtils.isEmpty(getEcryptUid()) ? queryUserByEncryptId() : null;
    }


}
