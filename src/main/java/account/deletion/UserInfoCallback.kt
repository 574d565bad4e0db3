/*
 * Receives a user info response, then a completion signal.
 */
package account.deletion

import androidx.core.app.proto.GetUinfo

interface UserInfoCallback {
  fun onUserInfo(
    userInfo: GetUinfo.GetUserInfoResp,
  )
  fun onDone()
}
