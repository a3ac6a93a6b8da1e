/*
 * Inserts three Message rows through MessageDao from DaoManager, two for user 7 and one for user
 * 8, then checks that the user-filtered page query returns only user 7's rows, newest id first,
 * and that deleting one by key leaves the other.
 */
package com.fenlatec.media.db;

import static org.junit.Assert.assertEquals;

import com.fenlatec.media.data.bean.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {

    /**
     * Builds a Message with only user, scene and title set; its id is read back from the object
     * after insert.
     */
    private static Message message(long userId, int scene, String title) {
        Message message = new Message();
        message.setUserId(userId);
        message.setScene(scene);
        message.setTitle(title);
        return message;
    }

    @Test
    public void keepsMessagesAndFindsThemByUserNewestFirst() {
        MessageDao dao = DaoManager.getInstance(RuntimeEnvironment.getApplication()).getSession().getMessageDao();
        dao.insert(message(7, 1, "first"));
        dao.insert(message(8, 2, "other user"));
        Message second = message(7, 6, "second");
        dao.insert(second);

        // The message centre's page query: one user's messages, newest id first.
        List<Message> page = dao.queryBuilder().where(MessageDao.Properties.UserId.eq(7L))
                .offset(0).limit(20).orderDesc(MessageDao.Properties.Id).list();
        assertEquals(2, page.size());
        // Descending id puts the later insert first, so "second" leads; its scene 6 is checked to
        // show that column comes back too.
        assertEquals("second", page.get(0).getTitle());
        assertEquals(6, page.get(0).getScene());
        assertEquals("first", page.get(1).getTitle());

        dao.deleteByKey(second.getId());
        // detachAll drops the entities the DAO has kept attached, so the next query builds its
        // results from the stored rows.
        dao.detachAll();
        List<Message> left = dao.queryBuilder().where(MessageDao.Properties.UserId.eq(7L)).list();
        assertEquals(1, left.size());
        assertEquals("first", left.get(0).getTitle());
    }
}
