package popup.base;

public class BasePopup {}
